/*
 * Drops toys from a fixed, gravity-free spot in a repeating cycle of waiting, dropping and
 * closing. The action string "wait,first" sets the wait between rounds and the delay before the
 * first round. In DROP_TOYS the maker opens its animation and fires ten toys, one every 5 calls,
 * as enemy bullets. CLOSE steps the animation back to its first frame, then the wait restarts.
 * Toys are only created while the maker is on screen, though it keeps counting while off screen.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.ToyBearBullet;
import se.norrodor.game.position.bullet.ToyGlassesBullet;
import se.norrodor.game.position.bullet.ToyPearBullet;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * Toy maker that drops toys at intervals.
 */
public class ToyMakerMovingLife extends MovingLife {

    private enum ToyMakerState {

        WAIT, DROP_TOYS, CLOSE;
    }
    private Animation toyMaker;
    private ToyMakerState state;
    /**
     * Countdown shared by the states: the remaining wait in WAIT and the calls until the next toy
     * in DROP_TOYS.
     */
    private int duration;
    /**
     * Wait between rounds, 90 calls unless the action gives one.
     */
    private int waitDuration;
    /**
     * Toys still to drop in the current round.
     */
    private int count;

    public ToyMakerMovingLife(Position position, String action, Game game) {
        super(position, MovingLifeType.TOY_MAKER, game);
        this.setAction(action);
        this.setAnimation();
        this.setProperties();
    }

    private void setAnimation() {
        toyMaker = this.getGame().getAnimation(32, 21, 197, 418, 4, 0.5, this.getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
        toyMaker.setLoop(false);
    }

    private void setProperties() {
        state = ToyMakerState.WAIT;
        this.setGravity(false);
        this.setWidth(32);
        this.setHeight(21);
        waitDuration = 90;
        if (this.getAction() != null) {
            String[] array = this.getAction().split(",");
            if (array.length > 0) {
                // A value that is not an integer makes parseInt throw NumberFormatException.
                waitDuration = Integer.parseInt(array[0]);
            }
            if (array.length > 1) {
                // Without a second value, duration stays 0, so the first WAIT call drops it to -1
                // and starts dropping at once.
                duration = Integer.parseInt(array[1]);
            }
        }
    }

    @Override
    public Animation getCorrectAnimation() {
        return toyMaker;
    }

    @Override
    public void move() {
        switch (state) {
            case WAIT:
                duration--;
                if (duration <= 0) {
                    // A round is 10 toys spaced 5 calls apart, about 50 calls in all.
                    count = 10;
                    duration = 5;
                    state = ToyMakerState.DROP_TOYS;
                }
                break;
            case DROP_TOYS:
                duration--;
                if (duration <= 0) {
                    duration = 5;
                    // The count drops before each toy, so the tenth toy brings it to 0 and
                    // switches to CLOSE.
                    count--;
                    this.addToy();
                    if (count <= 0) {
                        state = ToyMakerState.CLOSE;
                    }
                }
                // The open animation does not loop, so it holds its last frame until CLOSE
                // reverses it.
                toyMaker.step();
                break;
            case CLOSE:
                // The animation steps back one frame per call until the first frame, and then the
                // configured wait begins.
                toyMaker.stepBack();
                if (toyMaker.isFirstFrame()) {
                    duration = waitDuration;
                    state = ToyMakerState.WAIT;
                }
                break;
        }
    }

    @Override
    public boolean isNearScreen(NewLevel level, int dist) {
        return true;
    }

    private void addToy() {
        NewLevel level = this.getGame().getLevel();
        // A toy that would be created off screen is skipped but still counts towards the ten.
        if (isOnScreen(level)) {
            Bullet bullet;
            // Each of the three toy types has an equal chance.
            switch (this.getGame().getRandom().nextInt(3)) {
                case 0:
                    bullet = new ToyBearBullet(this.getGame(), this);
                    // Each toy is shifted down by its own height.
                    bullet.addMoveScreenY(bullet.getHeight());
                    break;
                case 1:
                    bullet = new ToyPearBullet(this.getGame(), this);
                    bullet.addMoveScreenY(bullet.getHeight());
                    break;
                default:
                    bullet = new ToyGlassesBullet(this.getGame(), this);
                    bullet.addMoveScreenY(bullet.getHeight());
                    break;
            }
            // Every toy starts with a vertical speed of 6 and is added to the game's enemy
            // bullets.
            bullet.setySpeed(6);
            this.getGame().addEnemyBullet(bullet);
        }
    }

    @Override
    public void print() {
        Draw draw = this.getGame().getDraw();
        NewLevel level = this.getGame().getLevel();
        draw.drawImage(toyMaker, this, level);
    }
}
