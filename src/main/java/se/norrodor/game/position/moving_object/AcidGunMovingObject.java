/*
 * Acid-gun shot that falls and bounces through moveNormal and faces the way its horizontal speed
 * points. It draws one looping animation while in the air and another, set not to loop, once it
 * has landed, choosing between them on every print.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class AcidGunMovingObject extends MovingObject {


	private Animation inAir;

	private Animation onGround;


	/**
	 * Description of the moving object with position.
	 * 
	 * @param game
	 * @param position
	 */
	public AcidGunMovingObject(Game game, Position position) {
		super(game, position);
		// The animations are built before setProperties, and both come from the image returned by
		// getCorrectImage, so getGame() must already work once super has run.
		setAnimation();
		setProperties();
	}

	

	private void setAnimation() {
		inAir = getGame().getAnimation(20, 20, 0, 481, 8, 0.5, getCorrectImage());
		onGround = getGame().getAnimation(21, 10, 161, 481, 3, 0.5, getCorrectImage());
		onGround.setLoop(false);
	}

	
	
	protected void setProperties() {
		setBounce(0.5);
		setWidth(20);
		setHeight(20);
	}
	
	
	
	public void move() {
		// A horizontal speed of exactly zero leaves the facing from the last move unchanged.
		if (getxSpeed() > 0) {
			setLooksLeft(false);
		}
		else if (getxSpeed() < 0) {
			setLooksLeft(true);
		}
		moveNormal(true);
	}
	

	
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Animation animation = getCorrectAnimation();
		draw.drawImage(animation, this, level);
	}

	
	
	public Animation getCorrectAnimation() {
		// The choice is made on each print, so the sprite changes on the same frame the in-air
		// flag changes.
		return isInAir() ? inAir : onGround;
	}
	
	
	
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}
	
	
	
}
