/*
 * Porridge straw that bounces like a dropped item. The constructor builds the air and ground
 * animations, then sets the bounce and size. move matches the facing to the horizontal speed and
 * leaves the motion to moveNormal. print draws the animation picked by the in-air flag.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

/**
 * Handles the straw in porrige.
 */
public class PorrigeStrawMovingObject extends MovingObject {
    private Animation inAir;
    private Animation onGround;

    /**
     * Creates the straw in the porrige.
     *
     * @param game A game object.
     * @param position The position of the straw.
     */
    public PorrigeStrawMovingObject(Game game, Position position) {
        super(game, position);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        // Both animations take their frames straight from the ITEM_TILE01 sheet, not from
        // getCorrectImage, which reports MOVING_OBJECT_TILE04.
        inAir = getGame().getAnimation(13, 13, 0, 102, 4, 0.5, getGame().getImage(ImageParameters.ITEM_TILE01));
        onGround = getGame().getAnimation(13, 2, 178, 42, 1, 1, getGame().getImage(ImageParameters.ITEM_TILE01));
        // The ground animation plays through once and then stays on its end frame.
        onGround.setLoop(false);
    }

    @Override
    protected void setProperties() {
        setBounce(0.5);
        setWidth(13);
        setHeight(13);
    }

    @Override
    public void move() {
        // A positive speed faces right and a negative one faces left. Zero speed keeps the
        // previous facing.
        if (getxSpeed() > 0)
            setLooksLeft(false);
        else if (getxSpeed() < 0)
            setLooksLeft(true);

        moveNormal(true);
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();

        Animation animation = getCorrectAnimation();
        draw.drawImage(animation, this, level);
    }

    @Override
    public Animation getCorrectAnimation() {
        // The in-air flag alone selects the animation, so a landed straw switches to the ground
        // animation on its next draw.
        return isInAir()? inAir : onGround;
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE04);
    }
}
