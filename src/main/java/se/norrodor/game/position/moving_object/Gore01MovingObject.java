/*
 * A piece of gore that flies, lands and fades out. Instances come only from getBlood, which
 * constructs, resets and positions one. Each move() call steps whichever animation matches
 * isInAir, faces the sprite along its x speed, moves it with moveNormal(true) and counts duration
 * down. Once duration reaches zero, opacity drops each call until the object flags itself for
 * removal. print() draws at that opacity.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Gore01MovingObject extends MovingObject {

    /**
     * Calls left before fading starts; it begins at 240.
     */
    private int duration;
    private float opacity;

    private Animation volvulusAir;
    private Animation volvulusGround;

    private Gore01MovingObject(Game game, Position position) {
        super(game, position);

        setAnimation();

        setProperties();
    }

    private void setAnimation() {
        volvulusAir = getGame().getAnimation(35, 5, 340, 99, 4, 0.5, getCorrectImage());
        volvulusGround = getGame().getAnimation(33, 4, 207, 100, 4, 0.5, getCorrectImage());
        // The ground animation is set not to loop; reset() rewinds it with setFirstFrame.
        volvulusGround.setLoop(false);
    }


    protected void setProperties() {
        duration = 240;
        opacity = 1;

        setWidth(35);
        setHeight(5);
    }

    @Override
    public void move() {
        getCorrectAnimation().step();

        // A zero x speed leaves the facing from earlier calls.
        if (getxSpeed() > 0) {
            setLooksLeft(false);
        }
        else if (getxSpeed() < 0) {
            setLooksLeft(true);
        }

        this.moveNormal(true);

        if (duration > 0) {
            duration--;
        }
        else {
            // Fades by 0.05 per call, so from 1 it reaches 0 after about 20 calls, roughly 260
            // calls after creation in all.
            opacity = opacity - 0.05f;
            if (opacity <= 0.0f) {
                opacity = 0.0f;
                setRemove(true);
            }
        }
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel tiles = getGame().getLevel();

        Animation animation = getCorrectAnimation();
        int xp = getXPosition(animation, tiles);
        int yp = getYPosition(animation, tiles);

        draw.setOpacity(opacity);
        draw.drawImage(animation, xp, yp, isLooksLeft());
        // Restores full opacity so later drawing is not faded.
        draw.setOpacity(1);
    }

    @Override
    public Animation getCorrectAnimation() {
        return isInAir() ? volvulusAir : volvulusGround;
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
    }


    /**
     * Creates a new blood object at the given position.
     * @param position Start position of the blood object.
     */
    public static Gore01MovingObject getBlood(Position position, Game game) {
        Gore01MovingObject gore01MovingObject = new Gore01MovingObject(game, position);
        gore01MovingObject.reset();
        gore01MovingObject.setPosition(position);
        return gore01MovingObject;
    }


    public void reset() {
        volvulusGround.setFirstFrame();
        setRemove(false);
    }

}
