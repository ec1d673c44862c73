/*
 * Runs a creature that wanders randomly within about 25 units of its spawn point and walks toward
 * the player when close. Unlike the other wood creatures, its removal depends only on the
 * last-place check. Each tick, the switch only picks a destination. The steering, facing,
 * animation step and WorldMove motion run for every state afterwards. Water sends it back home at
 * zero opacity, from where it fades in again.
 */
package se.norrodor.game_world.world_position.world_place;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.CleanWorldPosition;
import se.norrodor.game_world.world_position.WorldDirection;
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
 * Wooden creature that walks around.
 */
public class WoodCreature03WorldPlace extends WorldPlace {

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
    private static String PLACE_NAME = "place-name-moon-creature01";

    // animation
    private Animation walkSide;
    private Animation shadow;

    // fields
    private CreatureState state;
    private WorldPosition originalPosition;
    /**
     * Current walking target. It is re-rolled around originalPosition when reached, when the
     * duration expires, or replaced by the player's position during a chase.
     */
    private WorldPosition destinationPosition;
    private int duration;
    /**
     * Starts at 1, so the creature is fully visible on spawn. It only fades in after a water reset
     * sets it to 0.
     */
    private float opacity;

    public WoodCreature03WorldPlace(String levelName, WorldPosition position, GameWorld gameWorld) {
        super(levelName, PLACE_NAME, WorldPlaceType.WOOD_CREATURE03, position, null, gameWorld);
        setAnimation();
        setProperties();
    }

    // property methods
    /**
     * Set animation properties.
     */
    private void setAnimation() {
        walkSide = getGameWorld().getAnimation(15, 16, 331, 5, 4, 0.5, getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE03));
        shadow = getGameWorld().getAnimation(11, 4, 101, 0, 1, 1, getGameWorld().getImage(ImageParameters.WORLD_PLAYER_TILE01));
    }

    /**
     * Set field properties.
     */
    private void setProperties() {
        state = CreatureState.INIT;
        originalPosition = new CleanWorldPosition(this);
        destinationPosition = new CleanWorldPosition(this);
        // setRandomDestination() reads originalPosition and destinationPosition, so both must be
        // assigned before this call.
        setRandomDestination();
        setMaxSpeed(1);
        setMaxZSpeed(6);
        setJumpAcceleration(1);
        setWidth(12);
        setHeight(7);
        opacity = 1;
    }
    // animation methods

    @Override
    public Animation getCorrectAnimation() {
        return walkSide;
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
            case INIT:
                duration = 120;
                state = CreatureState.WAIT;
                // INIT falls into WAIT. The early return on removal skips steering and WorldMove
                // for that tick.
                if (getGameWorld().getCurrentGame().isLastPlace(originalPosition)) {
                    setRemove(true);
                    return;
                }
            case WAIT:
                if (duration > 0) {
                    duration--;
                    // Reaching a target within 2 units picks another one at once, so the creature
                    // keeps wandering while the duration counts down.
                    if (NumberUtil.getDistance(destinationPosition, this) <= 2) {
                        setRandomDestination();
                    }
                } else if (NumberUtil.getDistance(this, worldPlayer) < DISTANCE) {
                    // The destination is copied from the player each tick while the player stays
                    // under 50 units away. The duration stays 0, so this chase repeats until the
                    // player leaves that range.
                    destinationPosition.setPosition(worldPlayer);
                    action();
                } else {
                    setRandomDestination();
                    duration = 30;
                }
        }
        // Facing is chosen from the speeds as they stand before this tick's steering and
        // WorldMove.
        setDirection();
        NumberUtil.moveCloserTo(destinationPosition, this, 0.75);
        walkSide.step();

        if (opacity < 1) {
            opacity = (float) NumberUtil.getCloserTo(1, opacity, 0.05);
        }

        getGameWorld().getWorldMove().move(this);
        if (isWater()) {
            if (isOnScreen(walkSide, getGameWorld().getLevel())) {
                SoundEffectParameters.addWaterSound(getGameWorld());
                WaterSplashWorldObject water = new WaterSplashWorldObject(this, getGameWorld());
                getGameWorld().addWorldObject(water);
            }
            state = CreatureState.WAIT;
            opacity = 0;
            setPosition(originalPosition);
            destinationPosition.setPosition(originalPosition);
            duration = 30;
        }
    }

    /**
     * Set new random destination.
     */
    private void setRandomDestination() {
        destinationPosition.setPosition(originalPosition);
        // Offsets run from -25 to 24 on each axis. For example, nextInt returning 0 shifts the
        // target 25 units toward negative X.
        destinationPosition.addMoveScreenX(getGameWorld().getRandom().nextInt(50) - 25);
        destinationPosition.addMoveScreenY(getGameWorld().getRandom().nextInt(50) - 25);
    }

    /**
     * Set direction.
     */
    private void setDirection() {
        // Zero speed faces south. Positive X speed draws unflipped and negative X speed draws
        // flipped. Purely vertical motion keeps the previous flip.
        if (getXSpeed() == 0 && getYSpeed() == 0) {
            setDirection(WorldDirection.SOUTH);
        } else if (getXSpeed() > 0) {
            setFlip(false);
        } else if (getXSpeed() < 0) {
            setFlip(true);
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
        Animation animation = null;
        // Each of the four compass directions draws walkSide. Any other direction value leaves the
        // animation null, and nothing is drawn.
        switch (getDirection()) {
            case NORTH:
            case SOUTH:
            case WEST:
            case EAST:
                animation = walkSide;
                break;
        }
        if (animation != null) {
            printShadow(shadow, this, getGameWorld());
            // The opacity applies only to the creature's image and is reset to 1 afterwards. The
            // shadow drawn before it stays opaque.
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
