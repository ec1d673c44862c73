package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;

/**
 * Moving life that contains the trap death ray.
 * 
 */
public class DeathRayMovingLife extends MovingLife {
	/**
	 * This is the only image, and it is never stepped.
	 */
	private Animation animation;
	
	public DeathRayMovingLife(Position position, Game game) {
		super(position, MovingLifeType.DEATH_RAY, game);
		setAnimation();
	}

	/** Used to create animation. */
	private void setAnimation() {
		// Create the animation
		animation = getGame().getAnimation(158, 140, 0, 211, 1, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE06));
	}
	
	/**
	 * Return the current animation.
	 * 
	 * @return	the current animation
	 */
	@Override
	public Animation getCorrectAnimation() {
		// Has only one animation
		return animation;
	}
	
	/**
	 * Update the moving life.
	 */
	public void move() {
		// Not move
	}

	/**
	 * Print the moving life to the screen.
	 */
	public void print() {
		// It is drawn at its own position each frame. move() does nothing, so the ray stays where
		// it was placed.
		getGame().getDraw().drawImage(animation, this, getGame().getLevel());
	}	
}
