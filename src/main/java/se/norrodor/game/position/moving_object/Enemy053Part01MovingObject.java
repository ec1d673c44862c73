/*
 * Runs a falling part with the shared moveNormal step and fixed speed, acceleration and bounce
 * settings, and draws it with printNormal. The part is flagged for removal the first time a move
 * leaves it out of the air, so it exists only while falling.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class Enemy053Part01MovingObject extends MovingObject {
	
	private Animation part;

	public Enemy053Part01MovingObject(Game game, Position position) {
		
		super(game, position);

		setAnimation();
		
		setProperties();

	}
	
	
	private void setAnimation() {
		
		part = getGame().getAnimation(26, 25, 273, 436, 8, 0.5, getCorrectImage()); 
		
	}

	@Override
	protected void setProperties() {
		setBounce(0.9);
		setMaxXSpeed(5.0);
		setMaxYSpeed(10.0);
		setAccelerateX(0.5);
		setAccelerateY(1.0);
		setAirXAcceleration(0.5);
	}

	@Override
	public void move() {
		
		moveNormal(true);
		
		// Checked after moveNormal, so the landing move itself still happens before the removal
		// flag is set.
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
		return part;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}

}
