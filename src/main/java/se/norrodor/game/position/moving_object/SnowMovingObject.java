/*
 * Snow that drifts around the level. The constructor builds the animation and then randomizes the
 * start: a random phase, the vertical speed set to its maximum, and a random frame. Each move
 * passes the phase and rate to moveSnow and keeps the phase it returns. print draws the snow
 * animation at the object's position.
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

/**
 * Handles the snow when it fly around.
 */
public class SnowMovingObject extends MovingObject {
    private Animation snow;
    private double rate;
    private double rotate;

    /**
     * Creates a new snow.
     *
     * @param game A game object.
     * @param position The position where the snow should start moving.
     */
    public SnowMovingObject(Game game, Position position) {
        super(game, position);

        // The animation has to exist before setProperties runs, because setProperties calls
        // snow.setFrame.
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        snow = getGame().getAnimation(2, 2, 97, 119, 5, 0.5, getCorrectImage());
    }

    @Override
    protected void setProperties() {
        Random random = getGame().getRandom();

        setWidth(2);
        setHeight(2);
        // The starting phase falls in [0, 2π), so each flake begins at a different point of its
        // drift.
        rotate = random.nextDouble() * 2 * Math.PI;
        rate = 0.1;
        setMaxYSpeed(1.0);
        // This must follow setMaxYSpeed so the starting vertical speed is read after the 1.0 limit
        // has been set.
        setySpeed(getMaxYSpeed(getGame()));
        // A random start frame stops the flakes from animating in step with each other.
        snow.setFrame(random.nextInt(snow.getFrames()));
    }

    @Override
    public void move() {
        // The returned phase is stored and passed in again on the next call, so the drift
        // continues across ticks.
        rotate = moveSnow(rotate, rate, true, true, true);
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();

        draw.drawImage(snow, this, level);
    }
    
    @Override
    public Animation getCorrectAnimation() {
        return snow;
    }
    
    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
    }
}
