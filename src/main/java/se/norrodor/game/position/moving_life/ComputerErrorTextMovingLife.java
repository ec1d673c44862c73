/*
 * Shows a two-frame error text animation that cycles in place. move() only steps the animation and
 * print() draws it at this position, so the object never moves and has no collision handling.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;

public class ComputerErrorTextMovingLife extends MovingLife {

    private Animation animation;

    public ComputerErrorTextMovingLife(Position position, Game game) {
        super(position, MovingLifeType.COMPUTER_ERROR_TEXT, game);
        setAnimation();
    }

    private void setAnimation() {
        // Each frame is 201x24 from tile image 06, and the animation advances by 1/16 per step.
        animation = getGame().getAnimation(201, 24, 108, 186, 2, 1.0 / 16.0, getGame().getImage(ImageParameters.MOVING_LIFE_TILE06));
    }

    @Override
    public Animation getCorrectAnimation() {
        return animation;
    }

    @Override
    public void move() {
        animation.step();
    }

    @Override
    public void print() {
        getGame().getDraw().drawImage(animation, this, getGame().getLevel());
    }

    @Override
    public int getPrintOrder() {
        return 0;
    }

}
