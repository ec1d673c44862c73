/*
 * A dirt clump whose move only rotates it. Each tick the current angle and a shared rate go to
 * moveRotate and the result is kept. print then draws the clump rotated by that angle.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class DirtMovingObject extends MovingObject {
	/**
	 * Static, so every dirt clump reads the same rate.
	 */
	private static double RATE = 0.1;
	private double angle;
	private Animation dirt;

	public DirtMovingObject(Game game, Position position) {
		super(game, position);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		dirt = getGame().getAnimation(8, 6, 294, 31, 1, 1, getCorrectImage());
	}

	protected void setProperties() {
		setStandardProperties();
		// Set after setStandardProperties, so this bounce value is the one left in place.
		setBounce(0.8);
	}

	public void move() {
		angle = super.moveRotate(angle, DirtMovingObject.RATE);
	}
	
	public void print() {
		super.printRotate(getCorrectAnimation(), angle);
	}
	
	public Animation getCorrectAnimation() {
		return dirt;
	}

	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}
}
