/*
 * A loose part that spins as it moves. It is drawn from MOVING_OBJECT_TILE01 with one fixed
 * animation. The constructor builds that animation and then picks a random spin rate. Each move
 * call advances the stored angle, and print draws the animation rotated by that angle.
 */
package se.norrodor.game.position.moving_object;

import java.util.Random;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class Enemy008Head extends MovingObject {

	private Animation animation;
	/**
	 * Angle step per tick, drawn once from [0.2, 0.6). For example, nextDouble() = 0.5 gives 0.5 *
	 * 0.4 + 0.2 = 0.4.
	 */
	private double rate;
	/**
	 * Starts at 0 and is replaced each tick by moveRotate's result, so the rotation builds up
	 * across ticks.
	 */
	private double angle;
	
	public Enemy008Head(Game game, Position position) {
		super(game, position);
		
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		animation = getGame().getAnimation(11, 11, 434, 116, 1, 1, getCorrectImage());
	}

	@Override
	protected void setProperties() {
		Random random = getGame().getRandom();
		
		setBounce(0.8);

		rate = random.nextDouble() * 0.4 + 0.2;
	}

	@Override
	public void move() {
		angle = moveRotate(angle, rate);
	}

	@Override
	public void print() {
		printRotate(animation, angle);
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
