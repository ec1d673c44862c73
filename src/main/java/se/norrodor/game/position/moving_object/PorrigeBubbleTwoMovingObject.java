/*
 * A second porridge bubble that exists only as a visual effect and uses a different region of the
 * same sheet. Each move steps its one non-looping animation without moving the bubble. When the
 * last frame is reached, the bubble marks itself for removal. print draws the current frame at the
 * stored position.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

/**
 * Handles the bubbles of porrige.
 */
public class PorrigeBubbleTwoMovingObject extends MovingObject {
    private Animation bubble;

    /**
     * Creates the object.
     *
     * @param game A game object.
     * @param position The position of the bubble.
     */
    public PorrigeBubbleTwoMovingObject(Game game, Position position) {
        super(game, position);

        setAnimation();
    }

    private void setAnimation() {
        bubble = getGame().getAnimation(24, 26, 302, 208, 8, 0.5, getCorrectImage());
        // With looping off, isLastFrame can become true, and move relies on that to remove the
        // bubble.
        bubble.setLoop(false);
    }

    @Override
    protected void setProperties() {
        // Turns off collision checks and gravity for the bubble.
        setCheckCollision(false);
        setGravity(false);
    }

    @Override
    public void move() {
        bubble.step();

        if (bubble.isLastFrame())
        	setRemove(true);
    }

    @Override
    public void print() {
        getGame().getDraw().drawImage(getCorrectAnimation(), this, getGame().getLevel());
    }

    @Override
    public Animation getCorrectAnimation() {
        return bubble;
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
    }
}
