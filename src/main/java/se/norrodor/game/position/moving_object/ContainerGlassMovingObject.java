/*
 * A glass shard whose sprite is picked by index. It spins every tick, stays fully visible for a
 * fixed count of ticks, then fades and flags itself for removal. setSplit scatters a freshly made
 * shard with a random offset and speed.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class ContainerGlassMovingObject extends MovingObject {
	private int duration;
	private Animation glass;
	private float opacity;
	private double rate;
	private double rotate;

	public ContainerGlassMovingObject(Game game, Position position, int correctGlass) {
		super(game, position);
		setAnimation(correctGlass);
		// Must follow setAnimation, because setProperties reads the width and height of the chosen
		// glass animation.
		setProperties();
	}

	private void setAnimation(int correctGlass) {
		// Indexes 0 to 4 select distinct sprites; any other value, negative ones included, falls
		// through to the last sprite.
		if (correctGlass == 0) {
			glass = getGame().getAnimation(18, 17, 79, 381, 1, 1, getCorrectImage());
		} else if (correctGlass == 1) {
			glass = getGame().getAnimation(16, 17, 98, 381, 1, 1, getCorrectImage());
		} else if (correctGlass == 2) {
			glass = getGame().getAnimation(7, 8, 71, 388, 1, 1, getCorrectImage());
		} else if (correctGlass == 3) {
			glass = getGame().getAnimation(5, 7, 83, 373, 1, 1, getCorrectImage());
		} else if (correctGlass == 4) {
			glass = getGame().getAnimation(6, 4, 89, 376, 1, 1, getCorrectImage());
		} else {
			glass = getGame().getAnimation(6, 5, 135, 399, 1, 1, getCorrectImage());
		}
	}

	protected void setProperties() {
		setRemove(false);
		setWidth(glass.getWidth());
		setHeight(glass.getHeight());
		setBounce(0.9);
		rate = 0.1;
		// Number of ticks at full opacity before the fade begins.
		duration = 240;
		opacity = 1;
	}

	public void move() {
		rotate = moveRotate(rotate, rate);
		if (duration > 0) {
			duration--;
		} else {
			// Once duration reaches 0, opacity is moved toward 0 with a step of 0.05 each tick;
			// removal follows when it reaches 0 or below.
			opacity = (float) NumberUtil.getCloserTo(0, opacity, 0.05);
			if (opacity <= 0) {
				setRemove(true);
			}
		}
	}

	public void print() {
		Draw draw = getGame().getDraw();
		// Draw opacity is shared state, so it is restored to 1 right after drawing to keep later
		// draws opaque.
		draw.setOpacity(opacity);
		printRotate(getCorrectAnimation(), rotate);
		draw.setOpacity(1);
	}

	public Animation getCorrectAnimation() {
		return glass;
	}

	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}

	public void setSplit(int x, int y) {
		// Moves by a random 0 to height-1; nextInt throws if height is 0. For the 18-wide sprite,
		// -9 plus nextInt(18) gives horizontal offsets from -9 to 8.
		addMoveScreenY(-getGame().getRandom().nextInt(getHeight()));
		addMoveScreenX(-getWidth()/2+getGame().getRandom().nextInt(getWidth()), getGame().getLevel());
		// xSpeed is uniform in [-3, 3) and ySpeed in (-6, 0].
		setxSpeed(getGame().getRandom().nextDouble()*6-3);
		setySpeed(-getGame().getRandom().nextDouble()*6);
	}
}
