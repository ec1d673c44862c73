/*
 * Drives a thrown-off arm piece. Each move call hands the piece to the game's Move, then either
 * steps the airborne animation or, once grounded, plays the landing animation and slows horizontal
 * speed. The piece stays alive on the ground and is flagged for removal only after it leaves the
 * visible level. print draws whichever animation matches the current air state.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class Enemy036ArmMovingObject extends MovingObject {
	
	private Animation ground;
	private Animation inAir;

	public Enemy036ArmMovingObject(Game game, Position position) {
		
		super(game, position);

		setAnimation();
		
		setProperties();

	}
	
	
	private void setAnimation() {
		
		inAir = getGame().getAnimation(13, 13, 396, 318, 8, 0.5, getCorrectImage()); 
		ground = getGame().getAnimation(14, 6, 379, 235, 5, 0.5, getCorrectImage()); 
		// Non-looping, so the landing animation plays through once instead of repeating while the
		// arm lies still.
		ground.setLoop(false);
		
	}

	@Override
	protected void setProperties() {
		
		setWidth(13);
		setHeight(13);
		
	}

	@Override
	public void move() {
		
		Move move = getGame().getMove();
		
		move.move(this);
		
		if(isInAir()) {

			inAir.step();
			// Rewinding while airborne makes the landing animation start from its first frame on
			// every new touchdown, including after a bounce.
			ground.setFirstFrame();
			
		} else {
			
			ground.step();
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
		return isInAir() ? inAir:ground;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}

}
