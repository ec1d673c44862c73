/*
 * Runs a creature through a state machine that hides in the ground, pops up when the player comes
 * near, hops toward the player and sinks back home. The creature removes itself when the game
 * reports its original position as the last place or the player has no gun. move() chooses the
 * per-tick speeds and frames, then WorldMove applies the motion. A water check afterwards can send
 * the creature back to its start. print() reads the same state to pick which animation to draw, or
 * none while hidden.
 */
package se.norrodor.game_world.world_position.world_place;

import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.CleanWorldPosition;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_effect_object.WorldEffectObject;
import se.norrodor.game_world.world_position.world_effect_object.WorldEffectObjectType;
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
 * Pop up creature from the ground.
 */
public class WoodCreature01WorldPlace extends WorldPlace {

    // constants
    private final static int DISTANCE = 100;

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
         * Hidden in the ground.
         */
        HIDDEN,

        /**
         * Attack player.
         */
        TARGET,

        /**
         * Go back again to ground.
         */
        HIDE
    }
    // statics
    private static String PLACE_NAME = "place-name-wood-creature01";

    // animation
    private Animation inAir;
    private Animation jump;
    private Animation hide;
    private Animation shadow;

    // fields
    private CreatureState state;
    /**
     * Copy of the spawn position taken at construction. It is the home the creature returns to,
     * the centre of its 100-unit leash, and the key for the last-place check.
     */
    private WorldPosition originalPosition;
    /**
     * Countdown in ticks that the creature stays hidden before it may pop up again. It is set to
     * 120 on every return to HIDDEN.
     */
    private int duration;

    public WoodCreature01WorldPlace(String levelName, WorldPosition position, GameWorld gameWorld) {
        super(levelName, PLACE_NAME, WorldPlaceType.WOOD_CREATURE01, position, null, gameWorld);
        setAnimation();
        setProperties();
    }

    // property methods
    /**
     * Set animation properties.
     */
    private void setAnimation() {
        inAir = getGameWorld().getAnimation(7, 10, 410, 38, 4, 1, getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE03));
        jump = getGameWorld().getAnimation(12, 7, 451, 49, 4, 0.25, getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE03));
        hide = getGameWorld().getAnimation(10, 7, 410, 49, 4, 0.5, getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE03));
        shadow = getGameWorld().getAnimation(11, 4, 101, 0, 1, 1, getGameWorld().getImage(ImageParameters.WORLD_PLAYER_TILE01));
        // hide and jump must stop on their last frame because move() waits for isLastFrame() to
        // change state. A looping animation could wrap past that frame.
        hide.setLoop(false);
        jump.setLoop(false);
    }

    /**
     * Set field properties.
     */
    private void setProperties() {
        state = CreatureState.INIT;
        // This snapshot is taken from the constructor's position before any movement, so later
        // moves leave it unchanged.
        originalPosition = new CleanWorldPosition(this);
        setMaxSpeed(1);
        setMaxZSpeed(6);
        setJumpAcceleration(1);
        setWidth(10);
        setHeight(10);
    }
    // animation methods

    @Override
    public Animation getCorrectAnimation() {
        return jump;
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE03);
    }
    // action methods

    @Override
    public void move() {
        WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();

        // INIT has no break and falls into HIDDEN, so the first tick both starts the countdown and
        // decrements it.
        switch (state) {
            case INIT:
                duration = 120;
                state = CreatureState.HIDDEN;
                // Removal returns before WorldMove runs, so a removed creature is never moved.
                if (getGameWorld().getCurrentGame().isLastPlace(originalPosition)
                        || !getGameWorld().getCurrentGame().hasWeapon(GamePlayerWeaponType.GUN)) {
                    setRemove(true);
                    return;
                }
            case HIDDEN:
                // For the first 120 ticks the creature stays hidden even if the player is close.
                // After that it pops up on the first tick the player is under 100 units away.
                if (duration > 0) {
                    duration--;
                } else if (NumberUtil.getDistance(this, worldPlayer) < DISTANCE) {
                    getGameWorld().addWorldEffectObject(WorldEffectObject.getWorldEffectObject(this, WorldEffectObjectType.SMOKE, getGameWorld()));
                    getGameWorld().addSound(SoundEffectParameters.STONE_POP);
                    state = CreatureState.TARGET;
                    // A negative Z speed launches upward. This code treats a negative moveScreenZ
                    // as being in the air.
                    setZSpeed(-6);
                    jump.setFrame(0);
                }
                break;
            case TARGET:
                // The jump frame tracks vertical speed. For example, zSpeed -6 or -4 gives frame
                // 3, -2 gives frame 2, 0 gives frame 1 and 2 gives frame 0. At 3 or more, the
                // first frame set just before stays.
                if ((getMoveScreenZ() < 0) || (getZSpeed() < 0)) {
                    jump.setFirstFrame();
                    if (getZSpeed() < -3) {
                        jump.setFrame(3);
                    } else if (getZSpeed() < -1) {
                        jump.setFrame(2);
                    } else if (getZSpeed() < 1) {
                        jump.setFrame(1);
                    } else if (getZSpeed() < 3) {
                        jump.setFrame(0);
                    }
                } else {
                    // On landing, horizontal motion stops and Z is clamped to ground level so the
                    // next hop starts from the ground.
                    setXSpeed(0);
                    setYSpeed(0);
                    setMoveScreenZ(0);
                    jump.step();
                    if (jump.isLastFrame()) {
                        // Beyond 100 units from home, the creature stops chasing and sinks.
                        // Otherwise it hops again at unit speed toward the player, using the
                        // cosine and sine of the angle to the player.
                        if (NumberUtil.getDistance(this, originalPosition) > DISTANCE) {
                            state = CreatureState.HIDE;
                            hide.setFirstFrame();
                            setXSpeed(0);
                            setYSpeed(0);
                        } else {
                            setZSpeed(-6);
                            double angle = NumberUtil.getAngle(this, worldPlayer);
                            setXSpeed(Math.cos(angle) * 1);
                            setYSpeed(Math.sin(angle) * 1);
                        }
                    }
                    // action() runs on every grounded tick of TARGET, not while airborne.
                    action();
                }
                break;
            case HIDE:
                hide.step();
                // After the non-looping hide animation ends, the creature teleports home and waits
                // another 120 ticks hidden.
                if (hide.isLastFrame()) {
                    state = CreatureState.HIDDEN;
                    jump.setFirstFrame();
                    setPosition(originalPosition);
                    duration = 120;
                }
                break;
        }

        getGameWorld().getWorldMove().move(this);
        // Landing on water from any state sends the creature home and hidden again. The splash and
        // sound only appear when it is on screen.
        if (isWater()) {
            if (isOnScreen(jump, getGameWorld().getLevel())) {
                SoundEffectParameters.addWaterSound(getGameWorld());
                WaterSplashWorldObject water = new WaterSplashWorldObject(this, getGameWorld());
                getGameWorld().addWorldObject(water);
            }
            state = CreatureState.HIDDEN;
            jump.setFirstFrame();
            setPosition(originalPosition);
            duration = 120;
        }
    }

    /**
     * Check if is on water.
     * @return True if is on water
     */
    private boolean isWater() {
        WorldTile tile = getGameWorld().getLevel().getTile(this);
        // A creature in the air (negative Z) over water does not count, so it can jump across
        // water and only resets when it comes down on it.
        return tile != null && tile.getTileType() == WorldTileType.WATER && getMoveScreenZ() >= 0;
    }

    @Override
    public void print() {
        Animation animation = null;
        // INIT and HIDDEN leave the animation null, so neither the shadow nor the creature is
        // drawn while it is underground.
        switch (state) {
            case INIT:
            case HIDDEN:
                break;
            case TARGET:
                if (getMoveScreenZ() < 0) {
                    animation = inAir;
                } else {
                    animation = jump;
                }
                break;
            case HIDE:
                animation = hide;
                break;
        }
        if (animation != null) {
            printShadow(shadow, this, getGameWorld());
            getGameWorld().getDraw().drawImage(animation, this, getGameWorld().getLevel());
        }
    }

    @Override
    public WorldPosition getOriginalWorldPosition() {
        return originalPosition;
    }
}
