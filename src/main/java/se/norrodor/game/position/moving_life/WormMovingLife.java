package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * This class is a worm. The worm can have different colors using the type. The green worm uses
 * its own images, all other types share the other images.
 *
 */
public class WormMovingLife extends MovingLife {

    // The animation when walking in the ceiling.
    private Animation ceilingWalk;
    // The animation when dropping from the ceiling.
    private Animation ceilingDrop;
    // The animation when falling.
    private Animation fall;
    // The animation when walking on the ground.
    private Animation walk;

    // The mode for the worm.
    private WormState state;

    /**
     * Set all the properties for the class.
     *
     * @param position
     *            The position to use.
     * @param game
     *            the game instance.
     * @param type
     *            The type that should be used.
     */
    public WormMovingLife(Position position, Game game, MovingLifeType type) {
        super(position, type, game);
        setAnimation();
        setProperties();
    }

    /**
     * Set all the animations using the images.
     *
     */
    private void setAnimation() {
        // Green worms use their own area of the sheet. Every other type passed in uses the else
        // branch.
        if (getType() == MovingLifeType.GREEN_WORM) {
            // ceiling_walk
            ceilingWalk = getGame().getAnimation(11, 5, 162, 474, 7, 0.25,
                    getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
            // celing_drop
            ceilingDrop = getGame().getAnimation(11, 10, 162, 457, 7, 0.5,
                    getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
            // Fall
            fall = getGame().getAnimation(10, 5, 240, 463, 1, 1,
                    getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
            // Walk
            walk = getGame().getAnimation(11, 5, 162, 468, 7, 0.25,
                    getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
        } else {
            // ceiling_walk
            ceilingWalk = getGame().getAnimation(11, 5, 97, 480, 7, 0.25,
                    getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
            // celing_drop
            ceilingDrop = getGame().getAnimation(11, 10, 181, 440, 7, 0.5,
                    getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
            // Fall
            fall = getGame().getAnimation(10, 5, 240, 469, 1, 1,
                    getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
            // Walk
            walk = getGame().getAnimation(11, 5, 181, 451, 7, 0.25,
                    getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
        }
        // Not looping, so the drop reaches isLastFrame and the drop state can end.
        ceilingDrop.setLoop(false);
    }

    /**
     * Set all the properties for the worm.
     *
     */
    private void setProperties() {
        state = WormState.CEILING_WALK;
        // The acceleration equals the maximum speed, so full speed is reached in one step.
        setMaxXSpeed(0.125);
        setMaxYSpeed(11);
        setAccelerateX(0.125);
        setAccelerateY(1);
        setFriction(1);
        // Matches the 11x5 frames of the walk and ceiling walk animations.
        setWidth(11);
        setHeight(5);
        setTurnIfWall(true);
        setChecksEdge(true);
        // Gravity stays off while the worm is on the ceiling. It is switched on only in the FALL
        // state and never switched off again.
        setGravity(false);
    }

    /**
     * Get the correct animation at the moment.
     *
     * @return the animation that is used for the worm at this specific time.
     */
    public Animation getCorrectAnimation() {
        Animation result;
        switch (state) {
        case CEILING_WALK:
            result = ceilingWalk;
            break;
        case CELING_DROP:
            result = ceilingDrop;
            break;
        case FALL:
            result = fall;
            break;
        // The default covers WALK.
        default:
            result = walk;
            break;
        }
        return result;
    }

    /**
     * Play the correct animation for the current mode. The worm walks in the ceiling and drops
     * when the player is close below it. When the drop animation ends or the ceiling is gone it
     * falls, and when it lands it starts to walk.
     *
     */
    public void move() {
        Move move = getGame().getMove();
        NewLevel level = getGame().getLevel();
        switch (state) {
        case CEILING_WALK:
            moveFasterX(getGame());
            move.move(this);
            ceilingWalk.step();
            // The worm stays on the ceiling only while isAll holds for the tile above. Once that
            // fails it falls.
            if (level.isAll(getX(), getY() - 1)) {
                setMoveScreenY(ceilingWalk.getHeight());
                // The drop needs the worm to be on screen and the player to be less than 8 away in
                // x position.
                if (isOnScreen(level)
                        && Math.abs(getGame().getGamePlayer().getXPosition() - getXPosition()) < 8) {
                    state = WormState.CELING_DROP;
                }
            } else {
                state = WormState.FALL;
            }
            break;
        case CELING_DROP:
            if (level.isAll(getX(), getY() - 1)) {
                setMoveScreenY(ceilingDrop.getHeight());
            } else {
                state = WormState.FALL;
            }
            // Horizontal motion stops while the worm is dropping.
            setxSpeed(0);
            ceilingDrop.step();
            // The drop ends on its last frame even if the ceiling is still there. If the ceiling
            // disappears first, FALL is set, but the drop animation still steps once in that call.
            if (ceilingDrop.isLastFrame()) {
                state = WormState.FALL;
            }
            break;
        case FALL:
            setGravity(true);
            move.move(this);
            // Landing switches to WALK. No state leads out of WALK.
            if (!isInAir()) {
                state = WormState.WALK;
            }
            break;
        case WALK:
            moveFasterX(getGame());
            move.move(this);
            walk.step();
            break;
        }
    }

    /**
     * Print the worm using the correct animation.
     *
     */
    public void print() {
        Draw draw = getGame().getDraw();
        Animation animation = getCorrectAnimation();
        NewLevel level = getGame().getLevel();
        int x = getXPosition(animation, level);
        int y = getYPosition(animation, level);
        draw.drawImage(animation, x, y, isLooksLeft());
    }

    // The possible mode for the worm.
    private enum WormState {
        CEILING_WALK, CELING_DROP, FALL, WALK
    }

}
