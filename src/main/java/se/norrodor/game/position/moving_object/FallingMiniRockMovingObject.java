/*
 * Simulates a tiny falling rock chip in one of three sizes. Each move steps the animation, slows
 * sideways drift when the chip is grounded, then runs the game's Move with wall checks initially
 * off. If that move lowered the vertical speed, the chip gets a random sideways speed and wall
 * checks are switched on. It is flagged for removal once a move leaves it out of the air.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class FallingMiniRockMovingObject extends MovingObject {
	
	public enum FallingRockMiniType {SMALL, MINI1, MINI2}
	
	private Animation animation;

	public FallingMiniRockMovingObject(Game game, Position position, FallingRockMiniType fallingObject) {
		
		super(game, position);

		setAnimation(fallingObject);
		
		setProperties();

	}

	private void setAnimation(FallingRockMiniType object) {
		
		// SMALL falls through to default. A null type throws NullPointerException from the switch.
		switch(object) {

		case MINI1:
			animation = getGame().getAnimation(1, 1, 229, 208, 1, 1.0, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
			break;
		case MINI2:
			animation = getGame().getAnimation(2, 2, 231, 208, 1, 1.0, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
			break;
		default:
			animation = getGame().getAnimation(3, 3, 225, 208, 1, 1.0, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
			break;

		}

	}

	@Override
	protected void setProperties() {
		
		setBounce(0.8);
		setWidth(1);
		setHeight(1);
		setMaxYSpeed(5.0);
		setCheckWall(false);
			
	}


	@Override
	public void move() {
		
		Move move = getGame().getMove();

		getCorrectAnimation().step();

		if(isInAir() == false) {
			moveSlowerX(getGame());
		}
		
		// Must be read before move.move so the comparison below sees the speed from before this
		// tick.
		double ySpeed = getySpeed();
		
		move.move(this);
		
		// a drop in vertical speed means the rock bounced
		if(getySpeed() < ySpeed) {
			// The result lies in [-1.0, 1.0); for example, nextDouble 0.25 gives 0.25 * 2.0 - 1.0
			// = -0.5.
			setxSpeed(getGame().getRandom().nextDouble() * 2.0 - 1.0);
			setCheckWall(true);
		}
		
		if(isInAir() == false) {
			setRemove(true);
		}

	}

	@Override
	public void print() {
		
		printNormal();
		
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
