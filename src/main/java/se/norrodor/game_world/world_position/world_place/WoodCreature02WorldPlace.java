/*
 * Runs a creature that fades in, drifts around its spawn point and closes in on the player when
 * the player is near. It removes itself on the first tick when the game reports its original
 * position as the last place or the player has no gun. move() counts down a duration, steers
 * toward a destination or the player, steps the walk animation and lets WorldMove apply the
 * motion. Falling on water resets it to its spawn point, faded out. print() applies the fading
 * opacity only to the creature's own image.
 */
package se.norrodor.game_world.world_position.world_place;

import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.CleanWorldPosition;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.tile.WorldTile;
import se.norrodor.game_world.world_position.world_level.tile.WorldTileType;
import se.norrodor.game_world.world_position.world_object.WaterSplashWorldObject;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

/**
 * Wooden creature that lives in some surroundings.
 */
public class WoodCreature02WorldPlace extends WorldPlace {

    // constants
    private final static double SPEED = 0.75;
    private final static int DISTANCE = 50;

    // enums

    /**
     * State of creature.
     */
    private enum CreatureState {

        /**
         * Just being initialized.
         */
        INIT,

        /**
         * Wait until it can move.
         */
        WAIT
    }
    // statics
    private static String PLACE_NAME = "place-name-wood-creature01";

    // animation
    private Animation walk;
    private Animation shadow;

    // fields
    private CreatureState state;
    private WorldPosition originalPosition;
    /**
     * Point the creature drifts toward while its duration counts down. It is re-rolled around
     * originalPosition when the duration runs out and the player is not near.
     */
    private WorldPosition destinationPosition;
    private int duration;
    /**
     * Draw opacity from 0 to 1. It starts at 0 and rises by 0.05 per tick, so a full fade-in takes
     * 20 ticks.
     */
    private float opacity;

    public WoodCreature02WorldPlace(String levelName, WorldPosition position, GameWorld gameWorld) {
        super(levelName, PLACE_NAME, WorldPlaceType.WOOD_CREATURE02, position, null, gameWorld);
        setAnimation();
        setProperties();
    }

    // property methods
    /**
     * Set animation properties.
     */
    private void setAnimation() {
        walk = getGameWorld().getAnimation(12, 7, 439, 41, 4, 0.5, getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE03));
        shadow = getGameWorld().getAnimation(11, 4, 101, 0, 1, 1, getGameWorld().getImage(ImageParameters.WORLD_PLAYER_TILE01));
    }

    /**
     * Set field properties.
     */
    private void setProperties() {
        state = CreatureState.INIT;
        originalPosition = new CleanWorldPosition(this);
        destinationPosition = new CleanWorldPosition(this);
        setMaxSpeed(1);
        setMaxZSpeed(6);
        setJumpAcceleration(1);
        setWidth(12);
        setHeight(7);
        opacity = 0;
    }
    // animation methods

    @Override
    public Animation getCorrectAnimation() {
        return walk;
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE03);
    }
    // action methods

    @Override
    public void move() {
        WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();

        switch (state) {
            // INIT falls through into WAIT without a break. A removal returns early and skips the
            // walk step and WorldMove.
            case INIT:
                duration = 120;
                state = CreatureState.WAIT;
                if (getGameWorld().getCurrentGame().isLastPlace(originalPosition)
                        || !getGameWorld().getCurrentGame().hasWeapon(GamePlayerWeaponType.GUN)) {
                    setRemove(true);
                    return;
                }
            case WAIT:
                if (duration > 0) {
                    duration--;
                    // Within 2 units, the destination snaps onto the creature's own position, so
                    // further steps toward it do not move the creature until a new one is chosen.
                    if (NumberUtil.getDistance(destinationPosition, this) <= 2) {
                        destinationPosition.setPosition(this);
                    }
                    NumberUtil.moveCloserTo(destinationPosition, this, 0.75);
                } else if (NumberUtil.getDistance(this, worldPlayer) < DISTANCE) {
                    NumberUtil.moveCloserTo(worldPlayer, this, 0.75);
                    action();
                } else {
                    destinationPosition.setPosition(originalPosition);
                    // nextInt(50) - 25 gives offsets from -25 to 24 on each axis around the spawn
                    // point. For example, 10 becomes -15.
                    destinationPosition.addMoveScreenX(getGameWorld().getRandom().nextInt(50) - 25);
                    destinationPosition.addMoveScreenY(getGameWorld().getRandom().nextInt(50) - 25);
                    NumberUtil.moveCloserTo(destinationPosition, this, 0.75);
                    // Each new wander target is followed for 30 ticks before the player distance
                    // is checked again.
                    duration = 30;
                }
                break;
        }
        walk.step();

        if (opacity < 1) {
            opacity = (float) NumberUtil.getCloserTo(1, opacity, 0.05);
        }

        getGameWorld().getWorldMove().move(this);
        if (isWater()) {
            if (isOnScreen(walk, getGameWorld().getLevel())) {
                SoundEffectParameters.addWaterSound(getGameWorld());
                WaterSplashWorldObject water = new WaterSplashWorldObject(this, getGameWorld());
                getGameWorld().addWorldObject(water);
            }
            // The water reset also sets opacity to 0, so the creature fades back in at its spawn
            // point over 20 ticks.
            state = CreatureState.WAIT;
            opacity = 0;
            setPosition(originalPosition);
            destinationPosition.setPosition(originalPosition);
            duration = 30;
        }
    }

    /**
     * Check if is on water.
     * @return True if is on water
     */
    private boolean isWater() {
        WorldTile tile = getGameWorld().getLevel().getTile(this);
        return tile != null && tile.getTileType() == WorldTileType.WATER && getMoveScreenZ() >= 0;
    }

    @Override
    public void print() {
        Animation animation = walk;
        if (animation != null) {
            printShadow(shadow, this, getGameWorld());
            // Opacity is reset to 1 after drawing so that later draws are not left translucent.
            // The shadow is drawn before the opacity is set and so stays fully opaque.
            getGameWorld().getDraw().setOpacity(opacity);
            getGameWorld().getDraw().drawImage(animation, this, getGameWorld().getLevel());
            getGameWorld().getDraw().setOpacity(1);
        }
    }

    @Override
    public WorldPosition getOriginalWorldPosition() {
        return originalPosition;
    }
}
