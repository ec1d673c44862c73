/*
 * A shotgun shell that bounces, settles and fades out. move updates the facing and runs
 * moveNormal. It then spins the animation in the direction of travel while airborne. After a
 * countdown it lowers the opacity until the shell removes itself. reset restores the countdown and
 * opacity and clears the removal flag, so the instance can be reused.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

/**
 * This class handles the shells laying around.
 */
public class ShotgunShellMovingObject extends MovingObject {
    private final static float RATE = 0.05f;

    private float opacity;
    private int duration;
    private Animation shellGround;
    private Animation shellAir;

    /**
     * Creates the shells laying around.
     *
     * @param game A game object.
     * @param position The position where the shell is created.
     */
    public ShotgunShellMovingObject(Game game, Position position) {
        super(game, position);

        setProperties();
        setAnimation();
    }

    @Override
    protected void setProperties() {
        // This shell uses a higher bounce than ShellMovingObject and sets no weight.
        setBounce(0.8);
        setWidth(3);
        setHeight(3);
        duration = 120;
        opacity = 1f;
    }

    private void setAnimation() {
        shellAir = getGame().getAnimation(3, 3, 109, 122, 4, 0.5, getCorrectImage());
        shellGround = getGame().getAnimation(3, 1, 109, 125, 4, 0.5, getCorrectImage());
        // The resting frame starts at a random index from 0 to getFrames() minus one.
        shellGround.setFrame(getGame().getRandom().nextInt(shellGround.getFrames()));
    }

    @Override
    public void move() {
        if (getxSpeed() > 0)
            setLooksLeft(false);
        else if (getxSpeed() < 0)
            setLooksLeft(true);

        moveNormal(false);

        // The animation is read after moveNormal, so it reflects the in-air state produced by this
        // step.
        Animation animation = getCorrectAnimation();

        if (isInAir()) {
            // A positive horizontal speed steps forward; zero or negative speed steps backward, so
            // a shell with no horizontal speed still turns while airborne.
            if (getxSpeed() > 0)
                animation.step();
            else
                animation.stepBack();
        }

        // Starting at 120, the shell stays fully visible for 120 calls and starts fading on the
        // next one.
        if (duration > 0)
            duration--;
        else {
            opacity = (float)NumberUtil.getCloserTo(0, opacity, RATE);

            // Removal needs opacity to equal exactly 0.
            if (opacity == 0)
                setRemove(true);
        }
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();

        Animation animation = getCorrectAnimation();
        draw.setOpacity(opacity);
        draw.drawImage(animation, this, level);
        // Opacity is restored to 1 so other objects drawn afterwards are unaffected.
        draw.setOpacity(1);
    }

    @Override
    public Animation getCorrectAnimation() {
        return isInAir()? shellAir : shellGround;
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
    }

    /**
     * Resets the shell.
     */
    public void reset() {
        // setProperties resets the duration, the opacity, the bounce and the size together.
        setProperties();
        setRemove(false);
    }
}
