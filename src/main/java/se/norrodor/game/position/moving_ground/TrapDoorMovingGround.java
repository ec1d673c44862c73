/*
 * A trap door that opens a short delay after something lands on it and then closes again. moveY
 * accepts an object only while the door is on its closed first frame and the object's ySpeed is
 * not negative, and a landing arms a 30-tick delay. move() runs the cycle: count the delay down on
 * the first frame, then play a sound and start stepping. It steps each tick up to the last frame,
 * waits another 30 ticks there, then steps back to the first frame. duration is the only state
 * that moveY and move() share.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class TrapDoorMovingGround extends MovingGround {

    /**
     * Starts at 0 (the int default), so the door is idle until something lands.
     */
    private int duration;
    private Animation trapDoor;

    public TrapDoorMovingGround(Position position, Game game) {
        super(game, MovingGroundType.TRAP_DOOR, position);

        this.setAnimation();
        this.setProperties();
    }

    private void setAnimation() {
        this.trapDoor = this.getGame().getAnimation(32, 26, 0, 97, 8, 1.0, this.getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
        this.trapDoor.setLoop(false);
    }

    private void setProperties() {
        // Gravity is switched off.
        this.setGravity(false);
        this.setWidth(36);
        this.setHeight(this.trapDoor.getHeight());
    }

    @Override
    public boolean moveX(Position oldPosition, Position position) {
        // The door never takes part in horizontal movement.
        return false;
    }

    @Override
    public boolean moveY(Position oldPosition, Position position) {
        boolean isMoved = false;

        // A landing counts only for a non-negative ySpeed on the closed first frame.
        if (!(position.getySpeed() < 0) && this.trapDoor.isFirstFrame()) {
            if (super.moveY(oldPosition, position)) {
                // The delay is armed only when it is not already running, so repeated landings do
                // not restart it.
                if (this.duration <= 0 && this.trapDoor.isFirstFrame()) {
                    this.duration = 30;
                }
                isMoved = true;
            }
        } else if (position.getMovingGround() == this) {
            // Anything still attached to the door after it starts opening, or while moving with
            // negative ySpeed, is detached.
            position.setMovingGround(null);
        }
        return isMoved;
    }

    @Override
    public void move() {
        if (this.duration > 0 || !this.trapDoor.isFirstFrame()) {
            if (this.duration > 0 && this.trapDoor.isFirstFrame()) {
                this.duration--;
                if (this.duration <= 0) {
                    this.getGame().addSound(SoundEffectParameters.TRAP_DOOR);
                    this.trapDoor.step();
                    // Re-armed as the hold time at the last frame. The step branch below then runs
                    // each tick until the last frame is reached.
                    this.duration = 30;
                }
            } else if (this.duration > 0 && this.trapDoor.isLastFrame()) {
                this.duration--;
                if (this.duration <= 0) {
                    // Keeps duration at 0, so the final branch starts stepping the door back.
                    this.duration = 0;
                }
            } else if (this.duration > 0) {
                this.trapDoor.step();
            } else {
                // With duration at 0 and the door not closed, it steps back one frame per tick
                // until the first frame stops the cycle.
                this.trapDoor.stepBack();
            }
        }
    }

    @Override
    public void print() {
        Draw draw = this.getGame().getDraw();
        NewLevel level = this.getGame().getLevel();

        draw.drawImage(this.getCorrectAnimation(), this, level);
    }

    @Override
    public boolean hasWalls() {
        return false;
    }

    @Override
    public Animation getCorrectAnimation() {
        return this.trapDoor;
    }

}
