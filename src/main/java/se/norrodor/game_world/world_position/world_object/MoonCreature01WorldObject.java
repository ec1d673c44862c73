/*
 * A small walker that paces left or right at one unit per tick. On touching the player while not
 * rising, it puts the player into the trouble state and removes itself. move sets speed, flip and
 * animation from the current direction, tests the hit, then hands the object to the world mover.
 * print draws a shadow that changes with screen height, and then the body. The direction only
 * changes through setWalkLeft and setWalkRight.
 */
package se.norrodor.game_world.world_position.world_object;

import se.norrodor.collision.Collision;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.game_world.world_position.world_player.special_action.WorldPlayerSpecialActionState;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class MoonCreature01WorldObject extends WorldObject {

    private Animation walkSide;
    private Animation shadow;

    private DwarfState state;
    private enum DwarfState {
        WALK_LEFT, WALK_RIGHT;
    }

    public MoonCreature01WorldObject(WorldPosition worldPosition, GameWorld gameWorld) {
        super(worldPosition, WorldObjectType.MOON_CREATURE01, gameWorld);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        walkSide = getGameWorld().getAnimation(11, 14, 64, 32, 4, 0.25f, getGameWorld().getImage(ImageParameters.WORLD_OBJECT_TILE01));
        shadow =  getGameWorld().getAnimation(11, 4, 101, 0, 1, 1f, getGameWorld().getImage(ImageParameters.WORLD_PLAYER_TILE01));
    }

    private void setProperties() {
        // The width and height equal the first two arguments given to the walk animation, and the
        // state starts as WALK_RIGHT.
        setWidth(11);
        setHeight(14);
        setJumpAcceleration(1.0);
        setMaxZSpeed(5.0);

        state = DwarfState.WALK_RIGHT;
    }

    @Override
    public void move() {
        // Speeds and flip are cleared every tick, so only the branch for the current state sets
        // them. The vertical speed always stays zero.
        setFlip(false);
        setXSpeed(0);
        setYSpeed(0);
        switch (state) {
            case WALK_LEFT:
                setXSpeed(-1.0);
                setFlip(true);
                walkSide.step();
                // The hit test runs before the world mover applies this tick's speed, so it uses
                // the position left by the previous tick.
                if (Collision.hitCheck(this, getGameWorld().getWorldPlayer())) {
                    action();
                }
                break;
            case WALK_RIGHT:
                setXSpeed(1.0);
                walkSide.step();
                if (Collision.hitCheck(this, getGameWorld().getWorldPlayer())) {
                    action();
                }
                break;
        }

        getGameWorld().getWorldMove().move(this);
    }

    private void action() {
        WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();
        // Contact counts only when vertical speed and screen height are both zero or more;
        // otherwise the creature survives the touch. The player's state is written only if it
        // differs, but the creature is removed whenever the condition holds.
        if (getZSpeed() >= 0 && getMoveScreenZ() >= 0) {
            if (worldPlayer.getSpecialActionState() != WorldPlayerSpecialActionState.TROUBLE) {
                worldPlayer.setSpecialActionState(WorldPlayerSpecialActionState.TROUBLE);
            }
            setRemove(true);
        }
    }

    @Override
    public void print() {
        Draw draw = getGameWorld().getDraw();
        WorldLevel level = getGameWorld().getLevel();

        printShadow();
        draw.drawImage(getCorrectAnimation(), this, level);
    }

    public void printShadow() {
        Draw draw = getGameWorld().getDraw();
        WorldLevel level = getGameWorld().getLevel();

        // Example: at screen height -10, opacity is 1.0 - 0.2 = 0.8, the width shrinks by (int)
        // 6.0 = 6, and y grows by 10. At height 0 the shadow is full width and opacity is 1.
        draw.setOpacity((float) (1.0 + getMoveScreenZ() * 0.02));
        int width = shadow.getWidth() + (int) (getMoveScreenZ() * -0.6);
        // Subtracting half the width centres the shadow on the object's x. Opacity is reset to 1
        // after drawing so later draws are not faded.
        int x = (int) getXPosition(level) - width / 2 - 1;
        int y = (int) (getYPosition(shadow, level) - getMoveScreenZ()) + 2;

        draw.drawFixedSize(shadow, x, y, width, shadow.getHeight(), false);
        draw.setOpacity(1);
    }

    @Override
    public Animation getCorrectAnimation() {
        return walkSide;
    }

    @Override
    public boolean ignoreCollision() {
        return true;
    }

    public void setWalkRight() {
        state = DwarfState.WALK_RIGHT;
    }

    public void setWalkLeft() {
        state = DwarfState.WALK_LEFT;
    }
}
