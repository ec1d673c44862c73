/*
 * Moves a detached head through the game's Move on each call. While the head is airborne its
 * animation advances; once grounded, the animation holds its frame and horizontal speed is slowed.
 * The head is flagged for removal only after it leaves the visible level, not when it lands.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class Enemy36HeadMovingObject extends MovingObject {
	
	private Animation head;

	public Enemy36HeadMovingObject(Game game, Position position) {
		
		super(game, position);

		setAnimation();
		
		setProperties();

	}
	
	
	private void setAnimation() {
		
		// Reads the sheet directly rather than through getCorrectImage, though both use
		// MOVING_OBJECT_TILE01.
		head = getGame().getAnimation(11, 10, 0, 357, 8, 0.5, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01)); 
		
	}

	@Override
	protected void setProperties() {
		
		setBounce(0.8);
		setWidth(8);
		setHeight(10);
		
	}

	@Override
	public void move() {
		
		Move move = getGame().getMove();
		
		move.move(this);
		
		if(isInAir()) {

			head.step();
			
		} else {
			
			// No animation step here, so the head rests on whatever frame it showed at touchdown.
			moveSlowerX(getGame());

		}
		if(isOnScreen(getGame().getLevel()) == false) {
			setRemove(true);
		}
		
	}

	@Override
	public void print() {
		
		getGame().getDraw().drawImage(getCorrectAnimation(), this, getGame().getLevel());

	}

	@Override
	public Animation getCorrectAnimation() {
		return head;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}

}
