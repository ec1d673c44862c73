/*
 * A platform hung from two 128-pixel crane ropes swings like a pendulum. The player walking on it
 * pushes the angular speed in the walking direction, and a restoring term pulls the angle back
 * toward zero. The speed is cut by 10% whenever the angle changes sign. Both ropes take the new
 * angle, and the platform's position is rebuilt from the left rope's end every frame.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.rope.CraneRope;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class GroundSwingMovingGround extends MovingGround {

    private Animation ground;

    private CraneRope leftRope;

    private CraneRope rightRope;

    private double angle;

    private double speed;

    private double maxSpeed;

    private double acceleration;

    private Position oldPosition;

    public GroundSwingMovingGround(Game game, Position position) {
        super(game, MovingGroundType.GROUND_SWING, position);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        ground = getGame().getAnimation(165, 10, 0, 124, 1, 1.0, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
    }

    private void setProperties() {
        leftRope = new CraneRope(getGame(), this, 128);
        rightRope = new CraneRope(getGame(), this, 128);
        // The ropes are anchored 128 pixels above the platform, at its left edge and one pixel
        // inside its right edge.
        leftRope.addMoveScreenX(-ground.getWidth() / 2);
        leftRope.addMoveScreenY(-128);
        rightRope.addMoveScreenX(ground.getWidth() / 2 - 1);
        rightRope.addMoveScreenY(-128);
        setWidth(ground.getWidth());
        setHeight(ground.getHeight());
        acceleration = 0.0025;
        maxSpeed = 0.05;
        oldPosition = new Position();
    }

    @Override
    public Animation getCorrectAnimation() {
        return ground;
    }

    @Override
    public boolean hasWalls() {
        return false;
    }

    @Override
    public void move() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        // Pushing only happens while the player stands on this platform and moves horizontally.
        // The clamp to plus or minus 0.05 applies only in that case.
        if (gamePlayer.getMovingGround() == this && gamePlayer.getxSpeed() != 0) {
            if (gamePlayer.getxSpeed() > 0) {
                speed += acceleration;
            } else {
                speed -= acceleration;
            }
            if (maxSpeed < speed) {
                speed = maxSpeed;
            } else if (speed < -maxSpeed) {
                speed = -maxSpeed;
            }
        }
        // Both branches subtract maxSpeed times angle over 2π, so the pull always opposes the
        // angle. At an angle of 0.5, the speed drops by about 0.05 × 0.5 / 6.283 ≈ 0.004 per
        // frame.
        if (angle > 0) {
            speed -= maxSpeed * (angle / (Math.PI * 2));
        } else if (angle < 0) {
            speed -= maxSpeed * (angle / (Math.PI * 2));
        }
        boolean isLess = angle < 0;
        angle += speed;
        // Dampen the swing each time it crosses the rest position
        if (isLess != (angle < 0)) {
            speed *= 0.9;
        }
        leftRope.setAngle(angle);
        rightRope.setAngle(angle);
        // The old position is stored before the platform is placed at the left rope's end plus
        // half its own size, and both positions are then passed to addObjectPosition.
        oldPosition.setPosition(this);
        setX(leftRope.getX());
        setY(leftRope.getY());
        setMoveScreenX(leftRope.getMoveScreenX());
        setMoveScreenY(leftRope.getMoveScreenY());
        addMoveScreenX(leftRope.getXEndPosition());
        addMoveScreenY(leftRope.getYEndPosition());
        addMoveScreenX(getWidth() / 2);
        addMoveScreenY(getHeight() / 2);
        addObjectPosition(oldPosition, this);
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        leftRope.print();
        rightRope.print();
        draw.drawImage(ground, this, level);
    }

}
