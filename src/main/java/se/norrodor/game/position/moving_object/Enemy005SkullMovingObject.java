/*
 * A bouncing skull with a looping animation. Each tick it moves, passing its own airborne state to
 * moveNormal, and it is drawn through the current level.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Enemy005SkullMovingObject extends MovingObject {
	private Animation skull;

	public Enemy005SkullMovingObject(Game game, Position position) {
		super(game, position);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		// Fetches the image directly instead of through getCorrectImage, which returns null.
		skull = getGame().getAnimation(16, 16, 143, 0, 8, 0.5, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
	}

	protected void setProperties() {
		setBounce(0.8);
		setWidth(16);
		setHeight(16);
	}

	public void move() {
		// The argument follows isInAir, so its value changes as the skull lands or leaves the
		// ground.
		super.moveNormal(isInAir());
	}
	
	public void print() {
		Draw draw = getGame().getDraw();
		draw.drawImage(getCorrectAnimation(), this, getGame().getLevel());
	}
	
	public Animation getCorrectAnimation() {
		return skull;
	}

	public ElfImage getCorrectImage() {
		// Callers receive null; the skull's image is reached only through its animation.
		return null;
	}
}
