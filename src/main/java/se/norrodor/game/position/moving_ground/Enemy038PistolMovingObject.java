/*
 * A small animated projectile drawn from the moving-object tile sheet. Each move steps its 12 by
 * 12 animation and lets the game's Move apply physics with a bounce factor of 0.8. The object is
 * flagged for removal as soon as it is no longer in the air.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.moving_object.MovingObject;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class Enemy038PistolMovingObject extends MovingObject {

    private Animation animation;

    public Enemy038PistolMovingObject(Game game, Position created) {
        super(game, created);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        animation = getGame().getAnimation(12, 12, 162, 357, 4, 0.5, getCorrectImage());
    }

    @Override
    protected void setProperties() {
        setBounce(0.8);
    }

    @Override
    public void move() {
        getCorrectAnimation().step();
        getGame().getMove().move(this);
        // Only the in-air flag after this frame's move decides removal; there is no timer or
        // distance limit.
        if (!isInAir()) {
            setRemove(true);
        }
    }

    @Override
    public void print() {
        getGame().getDraw().drawImage(getCorrectAnimation(), this, getGame().getLevel());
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
