/*
 * A gore drop that exists only while airborne, created only through getBlood. Each move() call
 * sets its facing from the x speed, moves it with moveNormal(true), and flags removal as soon as
 * it is no longer in the air. print() always draws the single air animation and does not change
 * opacity.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Gore03MovingObject extends MovingObject {


    private Animation objectAir;

    private Gore03MovingObject(Game game, Position position) {
        super(game, position);

        setAnimation();

        setProperties();
    }

    private void setAnimation() {
        objectAir = getGame().getAnimation(12, 12, 441, 19, 4, 0.5, getCorrectImage());
    }


    protected void setProperties() {
        setWidth(12);
        setHeight(12);
        setBounce(0.9);
    }

    @Override
    public void move() {

        // A zero x speed leaves the facing unchanged.
        if (getxSpeed() > 0) {
            setLooksLeft(false);
        }
        else if (getxSpeed() < 0) {
            setLooksLeft(true);
        }

        this.moveNormal(true);

        // Checked after moveNormal, so the landing call itself flags removal and no ground frame
        // is ever used.
        if (!isInAir()) {
            setRemove(true);
        }

    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel tiles = getGame().getLevel();

        Animation animation = objectAir;
        int xp = getXPosition(animation, tiles);
        int yp = getYPosition(animation, tiles);

        draw.drawImage(animation, xp, yp, isLooksLeft());
    }

    @Override
    public Animation getCorrectAnimation() {
        return objectAir;
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
    }


    /**
     * Creates a new blood object at the given position.
     * @param position Start position of the blood object.
     */
    public static Gore03MovingObject getBlood(Position position, Game game) {
        Gore03MovingObject gore03MovingObject = new Gore03MovingObject(game, position);
        gore03MovingObject.reset();
        gore03MovingObject.setPosition(position);
        return gore03MovingObject;
    }


    /**
     * Only clears the remove flag; there is no animation frame or fade to restore.
     */
    public void reset() {
        setRemove(false);
    }

}
