/*
 * Blood effect that plays one non-looping animation. It steps that animation itself on every move,
 * lets the game's Move update the position, and draws it at its position in the current level.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class BloodFromGroundMovingObject extends MovingObject {

	
	private Animation blood;
	
	
	
	public BloodFromGroundMovingObject(Game game, Position position) {
		super(game, position);
		setAnimation();
		setProperties();
	}
	
	
	
	private void setAnimation() {
		blood = getGame().getAnimation(52, 23, 0, 333, 9, 0.25, getCorrectImage());
		blood.setLoop(false);
	}

	
	
	/**
	 * Left empty, so bounce, width and height keep whatever MovingObject gives by default.
	 */
	protected void setProperties() {
		
	}
	
	
	
	public void move() {
		Move move = getGame().getMove();
		// The animation is stepped before Move.move, and moveNormal is not used here.
		blood.step();
		move.move(this);
	}
	

	
	public void print() {
		getGame().getDraw().drawImage(blood, this, getGame().getLevel());
	}

	
	
	public Animation getCorrectAnimation() {
		return blood;
	}
	
	
	
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}
	
	
	
}
