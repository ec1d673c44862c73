package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;

/**
 * Moving life that contains the trap fan.
 * 
 */
public class FanMovingLife extends MovingLife {
	private Animation fan;
	
	public FanMovingLife(Position position, Game game) {
		super(position, MovingLifeType.FAN, game);
		setAnimation();
	}

	/** Used to create animation. */
	private void setAnimation() {
		// Create the fan animation
		fan = getGame().getAnimation(20, 20, 326, 418, 4, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
	}
	
	/**
	 * Return the current animation.
	 * 
	 * @return	the current animation
	 */
	@Override
	public Animation getCorrectAnimation() {
		// Has only one animation
		return fan;
	}
	
	/**
	 * Update the moving life.
	 */
	public void move() {
		// Stepping the animation each tick is the fan's only change. It sets no speed or size of
		// its own.
		fan.step();
	}

	/**
	 * Print the moving life to the screen.
	 */
	public void print() {
		// It is drawn at its own position with the current frame.
		getGame().getDraw().drawImage(fan, this, getGame().getLevel());
	}	
}
