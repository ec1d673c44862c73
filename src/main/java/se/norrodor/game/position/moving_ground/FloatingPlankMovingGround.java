/*
 * A plank floats on water and sinks after carrying weight for a while. Its negative water
 * acceleration keeps it afloat while moveY counts the calls in which the base class reports true.
 * After 60 such calls it switches to a positive water acceleration. It keeps sinking from then on,
 * because isSink is never cleared.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class FloatingPlankMovingGround extends MovingGround {

    private Animation plank;

    private Position oldPosition;

    private int duration;

    private boolean isSink;

    public FloatingPlankMovingGround(Game game, Position position) {
        super(game, MovingGroundType.FLOATING_PLANK, position);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        plank = getGame().getAnimation(106, 8, 225, 41, 1, 1.0, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
    }

    private void setProperties() {
        oldPosition = new Position();
        duration = 60;
        isSink = false;
        setWidth(102);
        setHeight(3);
        setAccelerateX(0.1);
        setFriction(0.1);
        setWaterAcceleration(-0.25);
        setAccelerateY(0.25);
    }

    @Override
    public Animation getCorrectAnimation() {
        return plank;
    }

    @Override
    public boolean hasWalls() {
        return false;
    }

    @Override
    public void move() {
        Move move = getGame().getMove();
        // The snapshot must be taken before move.move, so that setObjectPos receives the position
        // from before this frame's movement.
        oldPosition.setPosition(this);
        move.move(this);
        setObjectPos(oldPosition);
    }

    @Override
    public boolean moveY(Position oldPosition, Position position) {
        if (super.moveY(oldPosition, position)) {
            // Example: after the 60th true result duration reaches 0 and the water acceleration
            // changes from -0.25 to 0.1. Later calls skip the countdown entirely.
            if (!isSink) {
                duration--;
                if (duration <= 0) {
                    duration = 0;
                    isSink = true;
                    setWaterAcceleration(0.1);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        int x = getXPosition(getCorrectAnimation(), level);
        // Drawn 3 pixels lower than the position-based coordinate.
        int y = getYPosition(getCorrectAnimation(), level) + 3;
        draw.drawImage(plank, x, y, isLooksLeft());
    }

}
