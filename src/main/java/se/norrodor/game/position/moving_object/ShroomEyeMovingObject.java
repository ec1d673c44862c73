/*
 * A boss-shroom eye that bounces around as a physics object. Its frames come from an
 * AnimationBatch that advances only while the eye is airborne. move runs moveNormal first and then
 * steps the batch if the eye is in the air. print uses printNormal, which draws whatever animation
 * getCorrectAnimation returns from the batch.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.ElfImage;

public class ShroomEyeMovingObject extends MovingObject {
    private AnimationBatch eye;

    public ShroomEyeMovingObject(Game game, Position position) {
        super(game, position);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
    	eye = getGame().getAnimationBatch(31, 31, 0, 225, 16, 17, 0.5, getGame().getImage(ImageParameters.BOSS_NEW_SHROOM_TILE01));
        // The batch is set to loop, so stepping never runs out of frames.
        eye.setLoop(true);
    }

    @Override
    protected void setProperties() {
        setWidth(31);
        setHeight(31);
        setMaxXSpeed(5);
        setMaxYSpeed(11);
        setAccelerateX(1);
        setAccelerateY(1);
        setAirXAcceleration(1);
        setFriction(0.9);
        setBounce(0.9);
    }

    @Override
    public void move() {
        super.moveNormal(false);

        // The step happens after moveNormal, so a landed eye freezes on its current frame.
        if (isInAir()) {
        	eye.step();
        }
    }

    @Override
    public void print() {
        super.printNormal();
    }

    @Override
    public Animation getCorrectAnimation() {
        // This returns the batch's current animation, so the drawn frames follow the steps taken
        // in move.
        return eye.getAnimation();
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.BOSS_NEW_SHROOM_TILE01);
    }
}
