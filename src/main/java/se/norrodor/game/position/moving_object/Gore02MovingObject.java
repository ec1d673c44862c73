/*
 * A gore chunk that bounces, settles and fades. Only getBlood creates instances, constructing,
 * resetting and positioning them. Each move() call points the sprite along its x speed, moves it
 * with moveNormal(true) and counts duration down from 240. After that, opacity falls by 0.05 per
 * call; on reaching zero it is clamped and the object flags itself for removal. print() picks the
 * air or ground animation by isInAir and draws it at the current opacity.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Gore02MovingObject extends MovingObject {

    private int duration;
    private float opacity;

    private Animation objectAir;
    private Animation objectGround;

    private Gore02MovingObject(Game game, Position position) {
        super(game, position);

        setAnimation();

        setProperties();
    }

    private void setAnimation() {
        objectAir = getGame().getAnimation(8, 8, 467, 32, 4, 0.5, getCorrectImage());
        objectGround = getGame().getAnimation(9, 5, 474, 10, 4, 0.5, getCorrectImage());
        // The ground animation does not loop; reset() puts it back on its first frame.
        objectGround.setLoop(false);
    }


    protected void setProperties() {
        setWidth(35);
        setHeight(5);

        setBounce(0.9);

        duration = 240;
        opacity = 1;
    }

    @Override
    public void move() {

        // A zero x speed keeps the previous facing.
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
            // From 1, about 20 fade calls reach 0, so the object lasts roughly 260 calls.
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
        // Puts opacity back to 1 so other objects draw unfaded.
        draw.setOpacity(1);
    }

    @Override
    public Animation getCorrectAnimation() {
        return isInAir() ? objectAir : objectGround;
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
    }


    /**
     * Creates a new blood object at the given position.
     * @param position Start position of the blood object.
     */
    public static Gore02MovingObject getBlood(Position position, Game game) {
        // Builds the object with the given position, then rewinds it and sets the position again
        // before returning it.
        Gore02MovingObject gore02MovingObject = new Gore02MovingObject(game, position);
        gore02MovingObject.reset();
        gore02MovingObject.setPosition(position);
        return gore02MovingObject;
    }


    public void reset() {
        objectGround.setFirstFrame();
        setRemove(false);
    }

}
