/*
 * Chopped tree branch that flies and bounces through moveNormal and faces the way its sideways
 * speed points. It is flagged for removal on the first move that leaves it on the ground, and is
 * drawn flipped according to its facing.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class ChopTreeBranch01MovingObject extends MovingObject {


	private Animation objectAir;


	/**
	 * Description of the moving object with position.
	 * 
	 * @param game
	 * @param position
	 */
	public ChopTreeBranch01MovingObject(Game game, Position position) {
		super(game, position);
		setAnimation();
		setProperties();
	}

	

	private void setAnimation() {
		objectAir = getGame().getAnimation(23, 23, 0, 144, 4, 0.5, getCorrectImage());
	}

	
	
	protected void setProperties() {
		setWidth(23);
		setHeight(23);
		// A bounce of 0.9 is set, but the branch is removed on its first landing.
		setBounce(0.9);
	}
	
	
	
	public void move() {
		if (getxSpeed() > 0) {
			setLooksLeft(false);
		}
		else if (getxSpeed() < 0) {
			setLooksLeft(true);
		}
		moveNormal(true);
		// Checked right after moveNormal, so the branch is removed on the same move it lands.
		if (!isInAir()) setRemove(true);
	}
	

	
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Animation animation = objectAir;
		int x = getXPosition(animation, level);
		int y = getYPosition(animation, level);
		// isLooksLeft, set from the speed's sign in move, flips the drawing.
		draw.drawImage(animation, x, y, isLooksLeft());
	}

	
	
	public Animation getCorrectAnimation() {
		return objectAir;
	}
	
	
	
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_LIFE_TILE01);
	}
	
	
	
}
