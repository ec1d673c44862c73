package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;

/**
 * Class that shows a space ship.
 */
public class SpaceShipMovingLife extends MovingLife {
	private Animation spaceship;
	
	/**
	 * Constructor of the class.
	 * 
	 * @param position Position.
	 * @param game Game. 
	 */
	public SpaceShipMovingLife(Position position, Game game) {
		super(position, MovingLifeType.SPACE_SHIP, game);
		setAnimation();
		setProperties();
	}
	
	/**
	 * Set the animation.
	 */
	private void setAnimation() {
		spaceship = getGame().getAnimation(96, 46, 0, 443, 1, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
	}
	
	/**
	 * Set properties.
	 */
	private void setProperties() {
		// These are the same numbers as the first two getAnimation arguments; change them
		// together.
		setWidth(96);
		setHeight(46);
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return spaceship;
	}

	/**
	 * Static prop: it neither moves nor steps an animation.
	 */
	@Override
	public void move() {
		
	}
	
	@Override
	public void print() {
		getGame().getDraw().drawImage(getCorrectAnimation(), this, getGame().getLevel());
	}
}
