/*
 * Models a short-lived flame particle of one of three sizes. setProperties sets speed caps,
 * accelerations and a random lifetime. Each move first adjusts speeds beyond the limits, counts
 * the lifetime down and runs moveNormal. It then flags removal when the count is used up, slows
 * sideways drift and clamps horizontal speed to [-2.0, 2.0].
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class FireMovingObject extends MovingObject {
	
	public enum FireType {LARGE, MEDIUM, SMALL}
	
	private Animation animation;
	private int duration;

	public FireMovingObject(Game game, Position position, FireType fireType) {
		
		super(game, position);

		setAnimation(fireType);
		
		setProperties();

	}
	
	
	private void setAnimation(FireType fireType) {
		
		ElfImage image = getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
		
		switch(fireType) {
		case LARGE: 
			animation = getGame().getAnimation(4, 3, 133, 127, 5, 0.5, image); 
			break;
		case MEDIUM:
			animation = getGame().getAnimation(2, 2, 154, 127, 5, 0.5, image); 
			break;
		case SMALL:
			animation = getGame().getAnimation(1, 1, 154, 130, 5, 0.5, image); 
			break;
		}
		
	}

	@Override
	protected void setProperties() {
		
		setMaxXSpeed(2.0);
		setMaxYSpeed(2.0);
		setAccelerateY(-0.25);
		setAccelerateX(0.1);
		setAirXAcceleration(0.05);
		
		// nextInt(11) yields 0 to 10, so the lifetime is 20 to 30 move calls; for example, a draw
		// of 4 gives 24.
		duration = getGame().getRandom().nextInt(11) + 20;
		
	}

	@Override
	public void move() {

		// A speed below the negative limit is mirrored, so -3.0 becomes 3.0; the clamp at the end
		// of move then caps it at 2.0.
		if(getxSpeed() < -getMaxXSpeed(getGame())) {
			setxSpeed(-getxSpeed());
		} else if(getxSpeed() > getMaxXSpeed(getGame())) {
			setxSpeed(getxSpeed());
		}
		
		
		if(getySpeed() < -getMaxYSpeed(getGame())) {
			setySpeed(-getySpeed());
		} else if(getySpeed() > getMaxYSpeed(getGame())) {
			setySpeed(getySpeed());
		}

		duration--;

		moveNormal(true);

		// The move still runs on the final tick before the flag is set: with a duration of 20, the
		// 20th call moves and then flags.
		if(duration <= 0) {
			setRemove(true);
		}

		moveSlowerX(getGame());
		
		if(getxSpeed() < -2.0) {
			setxSpeed(-2.0);
		} else if(getxSpeed() > 2.0) {
			setxSpeed(2.0);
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
