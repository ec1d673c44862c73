package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * This house is a wide house using 160x140.
 *
 * The house is a background image and can be set to be broken, it will then rotate and move on the
 * screen until it disappears. If not broken it will not do anything. It will have an explosion
 * effect added at its position when it breaks.
 *
 */
public class WideHouseMovingLife extends MovingLife {

    // The factor that is used as the rotate speed for the house when broken.
    private static double RATE = 0.01;
    private Effect explosion;
    // The animation of the house.
    private Animation house;
    // Is the house broken or not.
    private boolean isBroken;
    private Position position;
    private double rotate;

    /**
     * Get the correct position and type and sets it.
     *
     * @param position
     *            The position to use for this moving life.
     * @param game
     *            the game instance.
     */
    public WideHouseMovingLife(Position position, Game game) {
        super(position, MovingLifeType.WIDE_HOUSE, game);
        setAnimation();
        setProperties();
    }

    /**
     * Set the correct animation for the house.
     *
     */
    private void setAnimation() {
        house = getGame().getAnimation(160, 140, 0, 241, 2, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE05));
        // Frame 0 is the intact house and frame 1 the broken one. The animation does not loop and
        // move never steps it, so only setBroken changes the frame.
        house.setLoop(false);
    }

    /**
     * Set properties like size, rotate and the explosion effect.
     *
     */
    private void setProperties() {
        setWidth(house.getWidth());
        setHeight(house.getHeight());
        isBroken = false;
        position = new Position();
        position.setPosition(this);
        rotate = 0;
        explosion = new Effect(EffectType.SPLOSION02, new Position(), getGame());
    }

    /**
     * @return the correct animation.
     */
    @Override
    public Animation getCorrectAnimation() {
        return house;
    }

    /**
     * Check if the house is broken and should move and disappear or not.
     *
     */
    @Override
    public void move() {
        if (isBroken) {
            // Each frame adds 0.01 to the angle and moves the house 1 down the screen, so after
            // 100 frames the angle passed to drawImageRotate is 1.0.
            rotate += RATE;
            addMoveScreenY(1);
            // Removal happens only once the house is broken and off screen. An intact house stays.
            if (!isOnScreen(getGame().getLevel())) {
                setRemove(true);
            }
        }
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        int x = getXPosition(getCorrectAnimation(), getGame().getLevel());
        int y = getYPosition(getCorrectAnimation(), getGame().getLevel());
        // The pivot is half the width and the full height: for the 160x140 image that is (80,
        // 140), the bottom centre.
        int w = house.getWidth() / 2;
        int h = house.getHeight();
        draw.drawImageRotate(getCorrectAnimation(), x, y, w, h, rotate, isLooksLeft());
    }

    /**
     * @return always background life.
     */
    @Override
    public int getPrintOrder() {
        return -1;
    }

    /**
     * Set if the house is broken or not. If broken set the image to show the broken image.
     *
     */
    public void setBroken(boolean isBroken) {
        this.isBroken = isBroken;
        if (isBroken) {
            SoundEffectParameters.addExplosionSound(getGame());
            // The effect is moved to the house's current position before it is added to the game.
            explosion.setPosition(this);
            getGame().addEffect(explosion);
            house.setFrame(1);
        } else {
            house.setFrame(0);
        }
    }
}
