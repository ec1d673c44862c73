/*
 * A dropped plasma gun that bounces around the level. The constructor builds an air animation and
 * a ground animation from the same sheet. move keeps the facing in line with the horizontal speed,
 * then leaves the motion to moveNormal. print draws whichever animation getCorrectAnimation picks
 * from the in-air flag.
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
 * This class handles the plasma gun that bounces around.
 */
public class PlasmaGunMovingObject extends MovingObject {
    private Animation inAir;
    private Animation onGround;

    /**
     * Creates the plasma gun.
     *
     * @param game A game object.
     * @param position The position where the object is created.
     */
    public PlasmaGunMovingObject(Game game, Position position) {
        super(game, position);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        inAir = getGame().getAnimation(16, 16, 144, 436, 8, 0.5, getCorrectImage());
        onGround = getGame().getAnimation(16, 11, 70, 399, 4, 0.5, getCorrectImage());
        // Only the ground animation has looping turned off; the air animation keeps whatever
        // looping getAnimation gives it.
        onGround.setLoop(false);
    }

    @Override
    protected void setProperties() {
        setBounce(0.5);
        setWidth(16);
        setHeight(16);
    }

    @Override
    public void move() {
        // Facing follows the sign of the horizontal speed. At exactly zero speed neither branch
        // runs, so a gun that stops keeps the facing it last had.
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
        // The in-air flag alone chooses between the two animations.
        return isInAir()? inAir : onGround;
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
    }
}
