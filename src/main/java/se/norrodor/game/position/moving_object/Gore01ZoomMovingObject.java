/*
 * A gore splash that grows and then removes itself. Each move() call adds RATE to zoom and
 * subtracts FADE_RATE from opac. It flags removal when opac reaches 0 or zoom passes 3, then steps
 * the animation batch. print() draws the batch's current animation, scaled by zoom, at opacity
 * opac. Instances come from getBlood or the public constructor; getBlood also resets zoom and
 * opac.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Gore01ZoomMovingObject extends MovingObject {

    private static double RATE = 0.2;
    /**
     * With FADE_RATE at 0.0, opac stays 1, so removal comes from the zoom test: at 0.2 per call,
     * zoom passes 3 after about 15 calls.
     */
    private static double FADE_RATE = 0.0;

    private AnimationBatch gore;
    private float opac;
    private double zoom;

    public Gore01ZoomMovingObject(Game game, Position position) {
        super(game, position);

        setAnimation();

        setProperties();
    }

    private void setAnimation() {
        gore = getGame().getAnimationBatch(41, 38, 0, 107, 12, 13, 1, getCorrectImage());
    }

    protected void setProperties() {
        this.opac = 1;
    }

    @Override
    public void move() {
        zoom += RATE;
        opac = (float)(opac - FADE_RATE);

        if (opac <= 0) {
            this.opac = 0;
            setRemove(true);
        }
        else if (zoom > 3) {
            setRemove(true);
        }

        // The batch is stepped even on the call that flags removal.
        this.gore.step();
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel tiles = getGame().getLevel();

        // The shift is -zoom * 2 truncated to an int, so zoom 1.5 gives -3. It is set only around
        // the two position calls and cleared to 0 before drawing.
        getGame().setVRShift((int)(-zoom * 2));

        int xp = getXPosition(getCorrectAnimation(), tiles);
        int yp = getYPosition(getCorrectAnimation(), tiles);

        yp = yp + getCorrectAnimation().getHeight() / 2;

        getGame().setVRShift(0);

        draw.setOpacity(this.opac);
        draw.drawImageZoom(getCorrectAnimation(), xp, yp, isLooksLeft(), zoom);
        draw.setOpacity(1);
    }

    @Override
    public Animation getCorrectAnimation() {
        return gore.getAnimation();
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE04);
    }


    /**
     * Creates a new blood object at the given position.
     * @param position Start position of the blood object.
     */
    public static Gore01ZoomMovingObject getBlood(Position position, Game game) {
        Gore01ZoomMovingObject gore01MovingObject = new Gore01ZoomMovingObject(game, position);
        gore01MovingObject.reset();
        gore01MovingObject.setPosition(position);
        return gore01MovingObject;
    }


    private void reset() {
        this.opac = 1;
        this.zoom = 0;
        setRemove(false);
    }
}
