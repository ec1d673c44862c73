/*
 * Drives an enemy that appears in a puff of smoke, walks in a straight line at one pixel per move,
 * and leaps when it comes within 15 of the player. Each move resets its speed, acts on its current
 * state, then hands it to the world's mover, which applies the Z speed. When a jump lands, the
 * player is put into TROUBLE and the dwarf removes itself. Drawing puts a shadow under it that
 * widens and fades with height, then draws the sprite for its state.
 */
package se.norrodor.game_world.world_position.world_object;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_effect_object.SmokeWorldEffectObject;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.game_world.world_position.world_player.special_action.WorldPlayerSpecialActionState;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class Dwarf01WorldObject extends WorldObject {

    private Animation walkSouth;
    private Animation walkNorth;
    private Animation walkSide;

    private Animation jumpSouth;
    private Animation jumpNorth;
    private Animation jumpSide;

    private Animation shadow;

    /**
     * True until the first move, so the smoke and sound are spawned only once.
     */
    private boolean init;

    private DwarfState state;

    /**
     * Each walk state moves the dwarf one way, and the matching jump state keeps that direction
     * while it is in the air.
     */
    private enum DwarfState {WALK_LEFT, WALK_RIGHT, JUMP_LEFT, JUMP_RIGHT, WALK_NORTH, WALK_SOUTH, JUMP_NORTH, JUMP_SOUTH}

    public Dwarf01WorldObject(final WorldPosition position, final GameWorld gameWorld) {
        super(position, WorldObjectType.DWARF01, gameWorld);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        walkSouth = getGameWorld().getAnimation(13, 13, 0, 17, 4, 0.25, getGameWorld().getImage(ImageParameters.WORLD_OBJECT_TILE01));
        walkNorth = getGameWorld().getAnimation(15, 13, 83, 17, 4, 0.25, getGameWorld().getImage(ImageParameters.WORLD_OBJECT_TILE01));
        walkSide = getGameWorld().getAnimation(13, 13, 144, 17, 4, 0.25, getGameWorld().getImage(ImageParameters.WORLD_OBJECT_TILE01));
        jumpSouth = getGameWorld().getAnimation(13, 12, 53, 19, 1, 1d, getGameWorld().getImage(ImageParameters.WORLD_OBJECT_TILE01));
        jumpNorth = getGameWorld().getAnimation(15, 12, 67, 19, 1, 1d, getGameWorld().getImage(ImageParameters.WORLD_OBJECT_TILE01));
        jumpSide = getGameWorld().getAnimation(8, 13, 61, 5, 1, 1d, getGameWorld().getImage(ImageParameters.WORLD_OBJECT_TILE01));
        shadow = getGameWorld().getAnimation(11, 4, 101, 0, 1, 1d, getGameWorld().getImage(ImageParameters.WORLD_PLAYER_TILE01));
    }

    private void setProperties() {
        setWidth(13);
        setHeight(13);
        setJumpAcceleration(1d);
        setMaxZSpeed(5d);
        // Starts walking right; setWalkLeft or setWalkRight can change this after creation.
        state = DwarfState.WALK_RIGHT;
        init = true;
    }

    @Override
    public void move() {
        final WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();
        if (init) {
            final SmokeWorldEffectObject smoke = new SmokeWorldEffectObject(this, getGameWorld());
            getGameWorld().addWorldEffectObject(smoke);
            getGameWorld().addSound(SoundEffectParameters.STONE_POP);
            init = false;
        }
        // Flip is cleared on every move and set again only by the left states, so every other
        // state draws unmirrored.
        setFlip(false);

        // Speeds are zeroed first so that only the current state's direction applies on this move.
        setXSpeed(0d);
        setYSpeed(0d);
        switch (state) {
            case WALK_LEFT:
                setXSpeed(-1d);
                setFlip(true);
                walkSide.step();
                // Within 15 of the player it launches upward with Z speed -5 and switches to the
                // jump state for the same direction; jumpAction runs from the next move on.
                if (NumberUtil.getDistance(this, worldPlayer) < 15) {
                    setZSpeed(-5d);
                    state = DwarfState.JUMP_LEFT;
                }
                break;
            case WALK_RIGHT:
                setXSpeed(1d);
                setFlip(false);
                walkSide.step();
                if (NumberUtil.getDistance(this, worldPlayer) < 15) {
                    setZSpeed(-5d);
                    state = DwarfState.JUMP_RIGHT;
                }
                break;
            case JUMP_LEFT:
                setXSpeed(-1d);
                setFlip(true);
                jumpAction();
                break;
            case JUMP_RIGHT:
                setXSpeed(1d);
                jumpAction();
                break;
            case WALK_NORTH:
                setYSpeed(-1d);
                walkNorth.step();
                if (NumberUtil.getDistance(this, worldPlayer) < 15) {
                    setZSpeed(-5d);
                    state = DwarfState.JUMP_NORTH;
                }
                break;
            case WALK_SOUTH:
                setYSpeed(1d);
                walkSouth.step();
                if (NumberUtil.getDistance(this, worldPlayer) < 15) {
                    setZSpeed(-5d);
                    state = DwarfState.JUMP_SOUTH;
                }
                break;
            case JUMP_NORTH:
                setYSpeed(-1d);
                jumpAction();
                break;
            case JUMP_SOUTH:
                setYSpeed(1d);
                jumpAction();
                break;
        }
        getGameWorld().getWorldMove().move(this);
    }

    private void jumpAction(){
        final WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();
        // Landing means it is no longer rising and its height offset is back at zero or above. On
        // the first jump move the Z speed is still -5, so the check fails until the mover has
        // carried it up and back down.
        if (getZSpeed() >= 0d && getMoveScreenZ() >= 0d) {
            // The state is set only when the player is not already in TROUBLE, so an ongoing
            // TROUBLE is left alone.
            if (worldPlayer.getSpecialActionState() != WorldPlayerSpecialActionState.TROUBLE) {
                worldPlayer.setSpecialActionState(WorldPlayerSpecialActionState.TROUBLE);
            }
            setRemove(true);
        }
    }

    @Override
    public void print() {
        final Draw draw = getGameWorld().getDraw();
        final WorldLevel level = getGameWorld().getLevel();
        // The shadow is drawn first so that the sprite covers it.
        printShadow();
        draw.drawImage(getCorrectAnimation(), this, level);
    }

public void printShadow() {
        final Draw draw = getGameWorld().getDraw();
        final WorldLevel level = getGameWorld().getLevel();
        // moveScreenZ is negative while airborne; e.g. at -20 the shadow has opacity 0.6 and is 12
        // pixels wider.
        draw.setOpacity((float) (1d + getMoveScreenZ() * 0.02));
        final int fixedWidth = shadow.getWidth() + (int) (getMoveScreenZ() * -0.6);
        // Centres the widened shadow on the dwarf's x position.
        final int x = (int) getXPosition(level) - fixedWidth / 2 - 1;
        // Subtracting the negative height moves the shadow down by that amount, so it stays below
        // the raised sprite.
        final int y = (int) (getYPosition(shadow, level) - getMoveScreenZ()) + 2;
        draw.drawFixedSize(shadow, x, y, fixedWidth, shadow.getHeight(),false);
        // Restores full opacity for whatever is drawn next.
        draw.setOpacity(1f);
    }

    @Override
    public Animation getCorrectAnimation() {
        final Animation animation;
        switch (state) {
            case WALK_LEFT:
                animation = walkSide;
                break;
            case WALK_RIGHT:
                animation = walkSide;
                break;
            case JUMP_LEFT:
                animation = jumpSide;
                break;
            case JUMP_RIGHT:
                animation = jumpSide;
                break;
            case WALK_NORTH:
                animation = walkNorth;
                break;
            case JUMP_NORTH:
                animation = jumpNorth;
                break;
            case JUMP_SOUTH:
                animation = jumpSouth;
                break;
            default:
                animation = walkSouth;
                break;
        }
        return animation;
    }

    @Override
    public boolean ignoreCollision() {
        return true;
    }

    /**
     * Calling this during a jump returns the dwarf to walking, so the landing check and the
     * TROUBLE it triggers no longer run.
     */
    public void setWalkRight() {
        state = DwarfState.WALK_RIGHT;
    }

    public void setWalkLeft() {
        state = DwarfState.WALK_LEFT;
    }
}
