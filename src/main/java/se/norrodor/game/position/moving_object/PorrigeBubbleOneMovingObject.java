/*
 * A porridge bubble that exists only as a visual effect. The constructor builds its single
 * animation. Each move advances that animation by one step without changing position, and the
 * bubble marks itself for removal when the last frame is reached. print draws the current frame at
 * the stored position.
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
public class PorrigeBubbleOneMovingObject extends MovingObject {
    private Animation bubble;

    /**
     * Creates the object.
     *
     * @param game A game object.
     * @param position The position of the bubble.
     */
    public PorrigeBubbleOneMovingObject(Game game, Position position) {
        super(game, position);

        setAnimation();
    }

    private void setAnimation() {
        bubble = getGame().getAnimation(29, 14, 0, 318, 8, 0.5, getCorrectImage());
        // Looping is off so the animation actually arrives at a last frame, which is the only
        // thing that ends the bubble in move.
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

        // Removal is flagged on the same call that steps onto the last frame.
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
