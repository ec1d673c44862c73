/*
 * A skeleton right-arm piece handled by RotatingMovingObject. The constructor only gives it an
 * animation from GAME_PLAYER_TILE06.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class GamePlayerSkeletonRightArmMovingObject extends RotatingMovingObject {



    public GamePlayerSkeletonRightArmMovingObject(Game game, Position position) {
        super(game, position);
        setAnimation();
    }

    /**
     * Private no-argument overload; it forwards the built animation to the parent's
     * setAnimation(Animation).
     */
    private void setAnimation() {
        Animation animation = getGame().getAnimation(5, 6, 338, 125, 1, 1, getCorrectImage());
        setAnimation(animation);
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.GAME_PLAYER_TILE06);
    }
}
