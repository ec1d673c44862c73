package se.norrodor.game.position.moving_object;

import java.util.Random;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * Handles a rotating object.
 */
public abstract class RotatingMovingObject extends MovingObject {
    private double angle;
    private Animation animation;
    private double rate;

    /**
     * Creates the rotating object.
     *
     * @param game A game object.
     * @param position The position where the object is created.
     */
    public RotatingMovingObject(Game game, Position position) {
        super(game, position);

        // setProperties runs here, so each instance gets its own rotation rate once, at creation.
        setProperties();
    }

    /**
     * Sets the animation of the object.
     *
     * @param animation The animation to set.
     */
    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    @Override
    protected void setProperties() {
        Random random = getGame().getRandom();

        setBounce(0.8);
        // The rate is uniform in [0.2, 0.6): nextDouble() in [0, 1) times 0.4 plus 0.2. For
        // example, a draw of 0.5 gives 0.4.
        rate = (random.nextDouble() * 0.4) + 0.2;
    }

    @Override
    public void move() {
        // Subclasses must supply an animation. Without one the object removes itself on its first
        // update, and print draws nothing.
        if (animation == null)
            setRemove(true);
        else
            angle = moveRotate(angle, rate);
    }

    @Override
    public void print() {
        if (animation != null) {
            Draw draw = getGame().getDraw();
            NewLevel level = getGame().getLevel();

            int x = getXPosition(animation, level);
            // y is shifted down by half the frame height, and the rotation pivots on the frame
            // centre (half width, half height).
            int y = getYPosition(animation, level) + animation.getHeight() / 2;
            draw.drawImageRotate(animation, x, y, animation.getWidth() / 2, animation.getHeight() / 2, angle, isLooksLeft());
        }
    }

    @Override
    public Animation getCorrectAnimation() {
        return animation;
    }
}
