/*
 * A branch piece in flight with one looping animation. Each tick it turns to face its horizontal
 * direction and moves. It flags itself for removal as soon as it is no longer in the air, so it
 * lasts only while it is airborne.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class ChopTreeBranch02MovingObject extends MovingObject {
	private Animation objectAir;
	
	public ChopTreeBranch02MovingObject(Game game, Position position) {
		super(game, position);
		// setAnimation runs first, and the 24 by 24 size set afterwards matches the first two
		// arguments given to getAnimation.
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		objectAir = getGame().getAnimation(24, 24, 0, 119, 4, 0.5, getCorrectImage());
	}

	protected void setProperties() {
		setWidth(24);
		setHeight(24);
		setBounce(0.9);
	}

	public void move() {
		// Facing changes only for a nonzero xSpeed; at exactly 0 the previous facing is kept.
		if (getxSpeed() > 0) {
			setLooksLeft(false);
		} else if (getxSpeed() < 0) {
			setLooksLeft(true);
		}
		moveNormal(true);
		// Checked after moveNormal, so the tick on which the piece lands is the tick that removes
		// it.
		if (!isInAir()) {
			setRemove(true);
		}
	}

	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Animation animation = objectAir;
		int xPos = getXPosition(animation, level);
		int yPos = getYPosition(animation, level);
		draw.drawImage(animation, xPos, yPos, isLooksLeft());
	}

	public Animation getCorrectAnimation() {
		return objectAir;
	}

	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_LIFE_TILE01);
	}
}
