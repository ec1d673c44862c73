/*
 * A solid pillar that slides toward a destination one unit per axis on each move() call and never
 * goes past it. The destination starts equal to the pillar's own position, so the pillar stays
 * still until setDestination gives it a new target. setOriginalPosition stores the current
 * position for later use through getOriginalPosition. Every move records the position before
 * stepping and hands both the old and the new position to addObjectPosition.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class StonePillarMovingGround extends MovingGround {

    private Animation pillar;

    private Position originalPosition;
    private Position oldPosition;
    private Position destination;

    /**
     * The step size, in position units, for each axis on every move() call.
     */
    private int PILLAR_SPEED = 1;

    public StonePillarMovingGround(Game game, Position position) {
        super(game, MovingGroundType.STONE_PILLAR, position);

        this.setAnimation();
        this.setProperties();
    }

    private void setAnimation() {
        this.pillar = this.getGame().getAnimation(32, 112, 0, 184, 1, 1.0, this.getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
    }

    private void setProperties() {
        this.setWidth(34);
        this.setHeight(112);

        // Stays a fresh Position until setOriginalPosition is called.
        this.originalPosition = new Position();
        this.oldPosition = new Position();
        this.destination = new Position();
        // Starting the destination at the pillar's own position makes every direction flag false,
        // so move() does nothing until a target is set.
        this.destination.setPosition(this);
    }

    @Override
    public Animation getCorrectAnimation() {
        return this.pillar;
    }

    @Override
    public boolean hasWalls() {
        return true;
    }

    @Override
    public void move() {
        boolean isToLeft;
        boolean isToRight;
        boolean isOver;
        boolean isBelow;

        // The direction flags are computed before stepping. The overshoot checks below compare the
        // new position against the direction the pillar was moving in.
        if (this.destination.getXPosition() < this.getXPosition()) {
            isToLeft = true;
        } else {
            isToLeft = false;
        }
        if (this.destination.getXPosition() > this.getXPosition()) {
            isToRight = true;
        } else {
            isToRight = false;
        }
        if (this.destination.getYPosition() < this.getYPosition()) {
            isOver = true;
        } else {
            isOver = false;
        }
        if (this.destination.getYPosition() > this.getYPosition()) {
            isBelow = true;
        } else {
            isBelow = false;
        }

        // This snapshot must be taken before any step so that addObjectPosition gets the true old
        // position.
        this.oldPosition.setPosition(this);

        // The pillar moves only through its moveScreen offsets, so its speeds are zeroed.
        this.setxSpeed(0);
        this.setySpeed(0);
        // X and Y are stepped independently, so a diagonal target gives one step on each axis in
        // the same call.
        if (isToLeft) {
            this.addMoveScreenX(-this.PILLAR_SPEED);
        } else if (isToRight) {
            this.addMoveScreenX(this.PILLAR_SPEED);
        }

        if (isOver) {
            this.addMoveScreenY(-this.PILLAR_SPEED);
        } else if (isBelow) {
            this.addMoveScreenY(this.PILLAR_SPEED);
        }

        // If the step went past the target, so that the destination now lies on the other side, X
        // and moveScreenX are set exactly to the destination's values.
        if (isToLeft && this.destination.getXPosition() > this.getXPosition()) {
            this.setX(this.destination.getX());
            this.setMoveScreenX(this.destination.getMoveScreenX());
        }
        if (isToRight && this.destination.getXPosition() < this.getXPosition()) {
            this.setX(this.destination.getX());
            this.setMoveScreenX(this.destination.getMoveScreenX());
        }
        // The same overshoot clamp, applied on the Y axis.
        if (isOver && this.destination.getYPosition() > this.getYPosition()) {
            this.setY(this.destination.getY());
            this.setMoveScreenY(this.destination.getMoveScreenY());
        }
        if (isBelow && this.destination.getYPosition() < this.getYPosition()) {
            this.setY(this.destination.getY());
            this.setMoveScreenY(this.destination.getMoveScreenY());
        }

        // Passes the pre-step snapshot together with the pillar's new position.
        this.addObjectPosition(this.oldPosition, this);
    }

    @Override
    public void print() {
        Draw draw = this.getGame().getDraw();

        draw.drawImage(this.pillar, this, this.getGame().getLevel());
    }

    public void setDestination(Position destination) {
        // Written through setPosition onto the pillar's own destination object, so getDestination
        // keeps returning that same object.
        this.destination.setPosition(destination);
    }

    public void setOriginalPosition() {
        // Records the pillar's current position as its original position.
        this.originalPosition.setPosition(this);
    }

    public Position getOriginalPosition() {
        return this.originalPosition;
    }

    public Position getDestination() {
        return this.destination;
    }

    @Override
    public int getPrintOrder() {
        return 1;
    }

}
