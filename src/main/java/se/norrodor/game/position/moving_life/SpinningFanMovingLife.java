package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;

/**
 * Class that shows a spinning fan.
 */
public class SpinningFanMovingLife extends MovingLife {
	private Animation fan;
	
	/**
	 * Constructor of the class.
	 * 
	 * @param position Position.
	 * @param game Game. 
	 */
	public SpinningFanMovingLife(Position position, Game game) {
		super(position, MovingLifeType.SPINNING_FAN, game);
		setAnimation();
		setProperties();
	}
	
	/**
	 * Set the animation.
	 */
	private void setAnimation() {
		fan = getGame().getAnimation(17, 12, 361, 29, 6, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
	}
	
	/**
	 * Set properties.
	 */
	private void setProperties() {
	
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return fan;
	}

	@Override
	public void move() {
		// The animation steps on every move, so the fan spins for as long as it is updated.
		fan.step();
	}
	
	@Override
	public void print() {
		getGame().getDraw().drawImage(getCorrectAnimation(), this, getGame().getLevel());
	}
}
