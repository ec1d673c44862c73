/*
 * Draws one of five stone fragments that spin as they move and bounce on impact. The int type
 * chooses the sprite region, and moveRotate and printRotate share the angle field, which carries
 * the rotation from one tick to the next.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class WallStoneMovingObject extends MovingObject {

	/**
	 * Angle step per tick passed to moveRotate.
	 */
	private static double RATE = 0.1;

	private Animation stone;
	private int type;
	private double angle;
	
	public WallStoneMovingObject(Game game, Position position, int type) {
		super(game, position);
		this.type = type;
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		// Types 0 to 3 pick sizes from 29x23 down to 8x6; any other value gives the 3x3 fragment.
		switch (type) {
			case 0:
				stone = getGame().getAnimation(29, 23, 40, 368, 1, 1, getCorrectImage());
				break;
			case 1:
				stone = getGame().getAnimation(29, 22, 40, 392, 1, 1, getCorrectImage());
				break;
			case 2:
				stone = getGame().getAnimation(12, 12, 70, 368, 1, 1, getCorrectImage());
				break;
			case 3:
				stone = getGame().getAnimation(8, 6, 70, 381, 1, 1, getCorrectImage());
				break;
			default:
				stone = getGame().getAnimation(3, 3, 83, 368, 1, 1, getCorrectImage());
				break;
		}
	}

	@Override
	protected void setProperties() {
		setStandardProperties();
		// Applied after the standard set, so each bounce uses 0.8 as its factor.
		setBounce(0.8);
	}

	@Override
	public void move() {
		// moveRotate both moves the stone and returns the new angle, which print then uses.
		angle = super.moveRotate(angle, RATE);
	}

	@Override
	public void print() {
		super.printRotate(getCorrectAnimation(), angle);
	}

	@Override
	public Animation getCorrectAnimation() {
		return stone;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}

}
