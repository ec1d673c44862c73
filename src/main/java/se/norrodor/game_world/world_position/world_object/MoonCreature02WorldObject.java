/*
 * A walker that moves one unit per tick in its current direction. If it touches the player while
 * its vertical speed and screen height are not negative, it sets the player's special state to
 * trouble and flags itself for removal. Each move clears speeds and flip, applies the current
 * direction, steps the walk animation, checks the hit, and lets the world mover apply the speed.
 * Drawing puts a height-dependent shadow under the body. setWalkLeft and setWalkRight are the only
 * ways to turn it.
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

public class MoonCreature02WorldObject extends WorldObject {

    private Animation walkSide;
    private Animation shadow;

    private DwarfState state;
    private enum DwarfState {
        WALK_LEFT, WALK_RIGHT;
    }

    public MoonCreature02WorldObject(WorldPosition worldPosition, GameWorld gameWorld) {
        super(worldPosition, WorldObjectType.MOON_CREATURE02, gameWorld);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        walkSide = getGameWorld().getAnimation(13, 16, 109, 31, 4, 0.25f, getGameWorld().getImage(ImageParameters.WORLD_OBJECT_TILE01));
        shadow =  getGameWorld().getAnimation(11, 4, 101, 0, 1, 1f, getGameWorld().getImage(ImageParameters.WORLD_PLAYER_TILE01));
    }

    private void setProperties() {
        // The width matches the first walk animation argument, and the walker begins heading
        // right.
        setWidth(13);
        setHeight(13);
        setJumpAcceleration(1.0);
        setMaxZSpeed(5.0);

        state = DwarfState.WALK_RIGHT;
    }

    @Override
    public void move() {
        // The reset at the top of each tick means a direction change takes effect fully on the
        // next move. The vertical speed never leaves zero here.
        setFlip(false);
        setXSpeed(0);
        setYSpeed(0);
        switch (state) {
            case WALK_LEFT:
                setXSpeed(-1.0);
                setFlip(true);
                walkSide.step();
                // The hit is tested against the position from before this tick's movement, because
                // the world mover runs after the switch.
                if (Collision.hitCheck(this, getGameWorld().getWorldPlayer())) {
                    action();
                }
                break;
            case WALK_RIGHT:
                setXSpeed(1.0);
                walkSide.step();
                setFlip(false);
                if (Collision.hitCheck(this, getGameWorld().getWorldPlayer())) {
                    action();
                }
                break;
        }

        getGameWorld().getWorldMove().move(this);
    }

    private void action() {
        WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();
        // Both values must be zero or more for the touch to count. The trouble state is only set
        // when the player is not already in it, and removal follows either way.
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

        // Example: with screen height -20, opacity becomes 0.6, the width drops by (int) 12.0 =
        // 12, and y is shifted by 20 plus the fixed 2.
        draw.setOpacity((float) (1.0 + getMoveScreenZ() * 0.02));
        int width = shadow.getWidth() + (int) (getMoveScreenZ() * -0.6);
        // Half the width is subtracted so the shadow stays centred however narrow it gets. Opacity
        // is restored to 1 afterwards for the draws that follow.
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
