/*
 * Moves a falling part through the game's Move and flags it for removal as soon as a move leaves
 * it out of the air. Its single animation is stepped on every call, including that last one, and
 * is drawn at the object's level position.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class Enemy042PartMovingObject extends MovingObject {

	private Animation animation;

	public Enemy042PartMovingObject(Game game, Position position) {
		
		super(game, position);

		setAnimation();
		
		setProperties();

	}
	
	
	private void setAnimation() {
		
		animation = getGame().getAnimation(9, 6, 320, 125, 4, 0.5, getCorrectImage()); 
		
	}

	@Override
	protected void setProperties() {
		
		setBounce(0.8);
	
	}


	@Override
	public void move() {
		
		Move move = getGame().getMove();

		move.move(this);

		if(isInAir() == false) {
			setRemove(true);
		}

		// Stepped after the removal check, so the frame still advances on the tick the part lands.
		animation.step();
		
	}

	@Override
	public void print() {
		
		getGame().getDraw().drawImage(animation, this, getGame().getLevel());

	}

	@Override
	public Animation getCorrectAnimation() {
		return animation;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}

}
