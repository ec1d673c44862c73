/*
 * An antenna piece that spins at a rate of its own. move advances angle through moveRotate, and
 * print draws the sprite rotated by that angle, with its vertical position lowered by half its
 * height.
 */
package se.norrodor.game.position.moving_object;

import java.util.Random;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Enemy007AntennaMovingObject extends MovingObject {
	private double angle;
	private Animation animation;
	private double rate;
	
	public Enemy007AntennaMovingObject(Game game, Position position) {
		super(game, position);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		animation = getGame().getAnimation(5, 9, 135, 8, 1, 1, getCorrectImage());
	}

	/**
	 * Sets bounce and rate only; width and height are not set here.
	 */
	protected void setProperties() {
		Random random = getGame().getRandom();
		setBounce(0.8);
		// A random rate in [0.2, 0.6) is chosen once per instance, so scattered pieces spin at
		// different speeds.
		rate = random.nextDouble()*0.4+0.2;
	}

	public void move() {
		angle = moveRotate(angle, rate);
	}
	
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		int xPos = getXPosition(animation, level);
		// Integer division means the 9-pixel height adds 4, and the centre offsets passed to
		// drawImageRotate below come out as 2 and 4.
		int yPos = getYPosition(animation, level) + animation.getHeight()/2;

		draw.drawImageRotate(animation, xPos, yPos, animation.getWidth()/2, animation.getHeight()/2, angle, isLooksLeft());
	}
	
	public Animation getCorrectAnimation() {
		return animation;
	}

	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}
}
