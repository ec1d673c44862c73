/*
 * A hole object that slides to a stop, stays for 300 ticks, then rewinds its animation and removes
 * itself. The constructor builds a non-looping animation before setting the countdown. Drawing is
 * left entirely to printNormal.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class Enemy013HoleMovingObject extends MovingObject {

	private int duration;
	private Animation hole;

	public Enemy013HoleMovingObject(Game game, Position position) {
		super(game, position);
		
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		hole = getGame().getAnimation(19, 9, 330, 35, 5, 0.5, getCorrectImage());
		hole.setLoop(false);
	}

	@Override
	protected void setProperties() {
		duration = 300;
	}

	@Override
	public void move() {
		super.moveNormal(true);
		
		// Friction on horizontal speed is applied after the normal move each tick.
		super.moveSlowerX(getGame());
		
		// The tick that brings the count to zero does not yet step back; rewinding starts on the
		// following tick. The object is removed once the first frame is shown.
		if(duration > 0) {
			duration--;
		} else {
			duration = 0;
			hole.stepBack();
			
			if(hole.isFirstFrame()) {
				setRemove(true);
			}
		}
	}

	@Override
	public void print() {
		super.printNormal();
	}

	@Override
	public Animation getCorrectAnimation() {
		return hole;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}

}
