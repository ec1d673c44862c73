/*
 * A limb piece that only turns. The constructor builds its animation from the MOVING_OBJECT_TILE01
 * image and draws a random spin rate. Each move() call passes angle and rate to moveRotate and
 * keeps the angle it returns. print() then draws the animation rotated by that angle. The angle
 * and rate fields are the only state that passes from move() to print().
 */
package se.norrodor.game.position.moving_object;

import java.util.Random;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class GamePlayerArmMovingObject extends MovingObject {


    private double angle;
    private Animation animation;
    private double rate;

    public GamePlayerArmMovingObject(Game game, Position position) {
        super(game, position);

        setAnimation();

        setProperties();
    }

    private void setAnimation() {
        animation = getGame().getAnimation(12, 6, 352, 169, 1, 1, getCorrectImage());
    }

    protected void setProperties() {
        Random rand = getGame().getRandom();

        setBounce(0.8);

        // rate lies in [0.2, 0.6): a nextDouble of 0.5 gives 0.4 * 0.5 + 0.2 = 0.4.
        rate = 0.4 * rand.nextDouble() + 0.2;
    }

    @Override
    public void move() {
        angle = this.moveRotate(angle, rate);
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel tiles = getGame().getLevel();

        int xp = getXPosition(animation, tiles);
        int yp = getYPosition(animation, tiles);

        // Moves yp down by half the animation height with integer division, so a height of 6 adds
        // 3 and a height of 7 also adds 3.
        yp = yp + animation.getHeight() / 2;

        draw.drawImageRotate(animation, xp, yp, animation.getWidth() / 2, animation.getHeight() / 2, angle, isLooksLeft());
    }

    @Override
    public Animation getCorrectAnimation() {
        return animation;
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
    }
}
