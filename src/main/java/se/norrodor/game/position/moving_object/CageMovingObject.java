/*
 * Cage that never moves, with a 39 by 46 box and one single-frame animation drawn at its position
 * in the current level.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class CageMovingObject extends MovingObject {


	private Animation cage;

	


	/**
	 * Description of the moving object with position.
	 * 
	 * @param game
	 * @param position
	 */
	public CageMovingObject(Game game, Position position) {
		super(game, position);
		setAnimation();
		// setProperties runs after the animation is built; it only sets the size.
		setProperties();
	}

	

	private void setAnimation() {
		cage = getGame().getAnimation(39, 46, 0, 368, 1, 1, getCorrectImage());
	}

	
	
	protected void setProperties() {
		setWidth(39);
		setHeight(46);
	}
	
	
	
	public void move() {
		// Cage never moves.
	}
	

	
	public void print() {
		// Draws the animation from getCorrectAnimation, so the sprite shown is the one returned
		// there.
		getGame().getDraw().drawImage(getCorrectAnimation(), this, getGame().getLevel());
	}

	
	
	public Animation getCorrectAnimation() {
		return cage;
	}
	
	
	
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}
	
	
	
}
