/*
 * Shows a falling water drop of random size that splashes when it lands and then removes itself.
 * setAnimation builds a small single-frame drop and a six-frame splash. getCorrectAnimation swaps
 * between them depending on whether the object is in the air. The hit box always takes the splash
 * size.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class WaterDropMovingObject extends MovingObject {
	
	private Animation drop;
	private Animation groundHit;
	
	public WaterDropMovingObject(Game game, Position position) {
		super(game, position);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		int xShift;
		// Picks one of three sprite columns, 23 pixels apart.
		switch (getGame().getRandom().nextInt(3)) {
			case 0:
				xShift = 0;
				break;
			case 1:
				xShift = 23;
				break;
			default:
				xShift = 46;
		}
		int yStart = 481;
		int xStart, width, height;
		// nextInt(3)+2 yields 2, 3 or 4, giving a 3x3, 2x2 or 1x1 drop; for example xShift 23 with
		// value 3 gives xStart 363.
		switch (getGame().getRandom().nextInt(3) + 2) {
			case 0:
				xStart = 322 + xShift;
				width = 7;
				height = 7;
				break;
			case 1:
				xStart = 330 + xShift;
				width = 5;
				height = 5;
				break;
			case 2:
				xStart = 336 + xShift;
				width = 3;
				height = 3;
				break;
			case 3:
				xStart = 340 + xShift;
				width = 2;
				height = 2;
				break;
			default:
				xStart = 343 + xShift;
				width = 1; 
				height = 1;
		}
		drop = getGame().getAnimation(width, height, xStart, yStart, 1, 1, getCorrectImage());
		groundHit = getGame().getAnimation(16, 11, 225, 481, 6, 0.5, getCorrectImage());
		groundHit.setLoop(false);
	}

	@Override
	protected void setProperties() {
		// Sized from the splash, 16x11, not from the smaller drop.
		setWidth(groundHit.getWidth());
		setHeight(groundHit.getHeight());
		setAccelerateY(1);
		setAccelerateX(0.5);
		setAirXAcceleration(0.5);
		setMaxXSpeed(4);
		setMaxYSpeed(11);
		setMaxWaterXSpeed(1);
		setMaxWaterYSpeed(1);
		// Walls are ignored while falling and only checked after the drop lands.
		setCheckWall(false);
	}

	@Override
	public void move() {
		Move move = getGame().getMove();
		NewLevel level = getGame().getLevel();
		NewWater water = getGame().getWater();
		move.move(this);
		// Once grounded, the splash plays one frame per tick, and the drop is removed on its last
		// frame.
		if (! isInAir()) {
			setCheckWall(true);
			groundHit.step();
			if (groundHit.isLastFrame()) {
				setRemove(true);
			}
		}
		// Landing in water or drifting more than 20 pixels outside the screen also removes the
		// drop.
		if (water.isInWater(this)) {
			setRemove(true);
		} else if (! isNearScreen(level, 20)) {
			setRemove(true);
		}
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(getCorrectAnimation(), this, level);
	}

	@Override
	public Animation getCorrectAnimation() {
		return isInAir() ? drop : groundHit;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}

}
