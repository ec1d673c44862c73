/*
 * A 2 by 2 branch speck with its own animation frame. Each tick it turns toward its horizontal
 * motion and moves, and it flags itself for removal once it is not in the air.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class ChopTreeBranch06MovingObject extends MovingObject {
	private Animation objectAir;
	
	public ChopTreeBranch06MovingObject(Game game, Position position) {
		super(game, position);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		// Built before setProperties, which sets the object's own width and height independently
		// of these arguments.
		objectAir = getGame().getAnimation(4, 2, 191, 113, 4, 0.5, getCorrectImage());
	}

	protected void setProperties() {
		setWidth(2);
		setHeight(2);
		setBounce(0.9);
	}

	public void move() {
		// Facing is left alone when xSpeed is exactly 0.
		if (getxSpeed() > 0) {
			setLooksLeft(false);
		} else if (getxSpeed() < 0) {
			setLooksLeft(true);
		}
		moveNormal(true);
		// Evaluated after the move, so removal follows on the landing tick.
		if (!isInAir()) {
			setRemove(true);
		}
	}

	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Animation animation = objectAir;
		// Both coordinates are derived from objectAir and the active level before drawing.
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
