/*
 * A pole split that flies, lands and can fall into water. Each move steps the air animation in the
 * direction of travel and applies the water rules. It slows horizontal speed when grounded or
 * submerged, then lets Move apply the motion and removes the object once it leaves the screen. The
 * isWeat flag is shared by move and getCorrectAnimation: it is set the first time the object is in
 * water, and nothing here clears it.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

/**
 * Handles the pole splits.
 */
public class PoleSplitMovingObject extends MovingObject {
    /**
     * Once true it stays true for the life of the object, which keeps both the vertical-speed rule
     * in move and the water animation in force.
     */
    private boolean isWeat = false;
    private Animation inAir;
    private Animation onGround;
    private Animation inWater;

    /**
     * Creates the object.
     *
     * @param game A game object.
     * @param position The position where the object is created.
     */
    public PoleSplitMovingObject(Game game, Position position) {
        super(game, position);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        inAir = getGame().getAnimation(16, 16, 369, 116, 4, 0.5, getCorrectImage());
        onGround = getGame().getAnimation(16, 8, 380, 148, 1, 1.00, getCorrectImage());
        inWater = getGame().getAnimation(16, 8, 380, 148, 4, 0.5, getCorrectImage());
    }

    @Override
    protected void setProperties() {
        setWaterAcceleration(-0.5);
        setWidth(16);
        setHeight(16);
        setBounce(0.5);
        setMaxWaterYSpeed(2.0);
    }

    @Override
    public void move() {
        Move move = getGame().getMove();
        NewWater water = getGame().getWater();

        // The air animation runs forward for rightward motion and backward for leftward motion. At
        // zero horizontal speed it holds its current frame.
        if (getxSpeed() > 0)
            inAir.step();
        else if (getxSpeed() < 0)
            inAir.stepBack();

        // Once the split has been wet and is out of water, any negative vertical speed is cut to
        // zero. While it is in water, the flag is set instead.
        if (!water.isInWater(this) && isWeat && getySpeed() < 0)
            setySpeed(0);
        else if (water.isInWater(this))
            isWeat = true;

        // Horizontal slowing applies on the ground or in water, but not during free flight above
        // water.
        if (!isInAir() || water.isInWater(this))
            moveSlowerX(getGame());

        move.move(this);
        removeIfNotOnScreen();
    }

    @Override
    public void print() {
        Animation animation = getCorrectAnimation();
        NewLevel level = getGame().getLevel();
        Draw draw = getGame().getDraw();

        draw.drawImage(animation, this, level);
    }

    @Override
    public Animation getCorrectAnimation() {
        NewWater water = getGame().getWater();

        // Water wins over air here, so a split that has ever been wet keeps the water animation
        // even while airborne.
        if (water.isInWater(this) || isWeat)
            return inWater;
        else if (isInAir())
            return inAir;
        else
            return onGround;
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
    }
}
