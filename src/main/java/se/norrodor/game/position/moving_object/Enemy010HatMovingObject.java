/*
 * A small piece that drifts down slowly while rotating, drawn from MOVING_OBJECT_TILE01. The
 * constructor builds the animation and then sets a 3 by 3 box, no bounce, a low fall speed and a
 * random starting angle. Each move call hands the angle and rate to moveSnow and keeps the
 * returned angle for the next tick.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Enemy010HatMovingObject extends MovingObject {

	private Animation hat;
	
	/**
	 * Starts at a random value in [0, 2π) and is replaced by moveSnow's return value each tick.
	 */
	private double rotate;
	private double rate;
	
	public Enemy010HatMovingObject(Game game, Position position) {
		super(game, position);
		
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		hat = getGame().getAnimation(14, 9, 393, 0, 8, 0.5, getCorrectImage());
	}

	@Override
	protected void setProperties() {
		setBounce(0);
		
		setWidth(3);
		setHeight(3);
		
		// The vertical cap of 1 with steps of 0.1 means ten increments take it from rest to full
		// fall speed.
		setMaxYSpeed(1);
		setAccelerateY(0.1);
		
		rotate = getGame().getRandom().nextDouble() * Math.PI * 2;
		rate = 0.1;
	}

	@Override
	public void move() {
		rotate = super.moveSnow(rotate, rate, isInAir(), false, false);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		int x = getXPosition(hat, level);
		// Drawn one pixel below the computed position.
		int y = getYPosition(hat, level) + 1;
		
		draw.drawImage(hat, x, y, isLooksLeft());
	}

	@Override
	public Animation getCorrectAnimation() {
		return hat;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}

}
