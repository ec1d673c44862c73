/*
 * An arm piece with separate air and ground animations. It moves each tick and is drawn with
 * whichever animation matches isInAir when it is drawn.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Enemy005Arm extends MovingObject {
	private Animation air;
	private Animation ground;

	public Enemy005Arm(Game game, Position position) {
		super(game, position);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		air = getGame().getAnimation(29, 18, 0, 19, 4, 0.5, getCorrectImage());
		ground = getGame().getAnimation(29, 18, 116, 19, 4, 0.5, getCorrectImage());
		// Only the ground animation is non-looping, so the landed arm does not repeat its ground
		// frames.
		ground.setLoop(false);
	}

	/**
	 * Sets nothing, so width, height and bounce are not set by this class.
	 */
	protected void setProperties() {
	}

	public void move() {
		super.moveNormal(true);
	}

	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(getCorrectAnimation(), this, level);
	}

	public Animation getCorrectAnimation() {
		// Re-evaluated on every draw, so the switch to the ground animation happens the moment the
		// arm stops being in the air.
		return isInAir() ? air : ground;
	}

	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}
}
