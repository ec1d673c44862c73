/*
 * A skeleton left-arm piece that relies on RotatingMovingObject for movement and drawing. Its
 * constructor only supplies an animation built from GAME_PLAYER_TILE06.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class GamePlayerSkeletonLeftArmMovingObject extends RotatingMovingObject {



    public GamePlayerSkeletonLeftArmMovingObject(Game game, Position position) {
        super(game, position);
        setAnimation();
    }

    /**
     * Overloads the parent's setAnimation(Animation) and passes it the animation built here; it
     * runs right after super(...).
     */
    private void setAnimation() {
        Animation animation = getGame().getAnimation(6, 7, 326, 125, 1, 1, getCorrectImage());
        setAnimation(animation);
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.GAME_PLAYER_TILE06);
    }
}
