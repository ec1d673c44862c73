package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * Moving life that contains the space "Exit" sign.
 * 
 */
public class ExitSpaceMovingLife extends MovingLife {
	private Animation sign;
	
	public ExitSpaceMovingLife(Position position, Game game) {
		super(position, MovingLifeType.EXIT_SPACE, game);
		setAnimation();
		setProperties();
	}

	/** Used to create animation. */
	private void setAnimation() {
		// Create the animation
		sign = getGame().getAnimation(36, 17, 0, 442, 1, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
	}
	
	/** Used to set properties. */
	private void setProperties() {
		// Set the property
		setWidth(36);
		// Bounds match the first two values, 36 and 17, passed to getAnimation for the sign.
		setHeight(17);
	}
	
	/**
	 * Return the current animation.
	 * 
	 * @return	the current animation
	 */
	@Override
	public Animation getCorrectAnimation() {
		// Has only one animation
		return sign;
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
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		// The sign never moves or steps, so it is drawn at its fixed position every frame.
		draw.drawImage(sign, this, level);
	}	
}
