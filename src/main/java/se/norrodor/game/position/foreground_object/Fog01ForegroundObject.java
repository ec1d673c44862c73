/*
 * Draws a half-transparent strip of fog that drifts right across the level and wraps around at the
 * edges. The constructor builds a single-frame animation from the shared foreground tile image and
 * picks a random speed. Each move adds that speed, then moves the strip to the opposite side once
 * it passes a margin beyond either edge. Print draws it at half opacity.
 */
package se.norrodor.game.position.foreground_object;

import java.util.Random;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Fog01ForegroundObject extends ForegroundObject {

	private Animation fog;
	/**
	 * Set once per instance in [0.5, 1.0), so several strips drift at different rates.
	 */
	private double xSpeed;

	public Fog01ForegroundObject(Position position, Game game) {
		super(position, game);
		// Runs after super because getCorrectImage reads the game that super stores.
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		fog = getGame().getAnimation(221, 33, 0, 36, 1, 1, getCorrectImage());
	}

	private void setProperties() {
		Random random = getGame().getRandom();
		setGravity(false);
		xSpeed = 0.5 + 0.5 * random.nextDouble();
		setWidth(221);
		setHeight(33);
	}

	@Override
	public Animation getCorrectAnimation() {
		return fog;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.FOREGROUND_OBJECT_TILE01);
	}

	@Override
	public void move() {
		NewLevel level = getGame().getLevel();
		addMoveScreenX(xSpeed);

		// x-position loop
		if (getX() > level.getLevelWidth() + (getWidth() / 16 + 1)) {
			// The margin is width/16 + 1 with integer division: 221/16 = 13, so the strip leaves
			// past levelWidth + 14 and reappears at -14.
			setX(-getWidth() / 16 - 1);
		} else if (getX() < -getWidth() / 16 - 1) {
			// xSpeed is always positive, so this branch only catches a strip that already starts
			// left of -14.
			setX(level.getLevelWidth() + (getWidth() / 16 + 1));
		}
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		int x = getXPosition(fog, level);
		int y = getYPosition(fog, level);

		draw.setOpacity(0.5f);
		draw.drawImage(getCorrectAnimation(), x, y, isLooksLeft());
		// Restores full opacity so later draws are not faded.
		draw.setOpacity(1);
	}


	/**
	 * Get the foreground object type.
	 * 
	 * @return The foreground object type.
	 */
	public ForegroundObjectType getType() {
		return ForegroundObjectType.FOG01_01;
	}
}
