/*
 * Bazooka shell that bounces through moveNormal and faces the way its horizontal speed points.
 * While airborne it shows an eight-frame looping animation; on the ground it shows a single-frame
 * animation that does not loop. Both are cut from one tile image.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class BazookaMovingObject extends MovingObject {


	private Animation inAir;

	private Animation onGround;


	/**
	 * Description of the moving object with position.
	 * 
	 * @param game
	 * @param position
	 */
	public BazookaMovingObject(Game game, Position position) {
		super(game, position);
		setAnimation();
		setProperties();
	}

	

	private void setAnimation() {
		inAir = getGame().getAnimation(34, 34, 42, 146, 8, 0.5, getCorrectImage());
		// The ground animation is shorter than the 34-high in-air one, while the collision box
		// stays 34 by 34.
		onGround = getGame().getAnimation(34, 11, 315, 146, 1, 1, getCorrectImage());
		onGround.setLoop(false);
	}

	
	
	protected void setProperties() {
		setBounce(0.5);
		setWidth(34);
		setHeight(34);
	}
	
	
	
	public void move() {
		// When xSpeed is zero the last facing is kept.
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
		// Evaluated on each print, so the sprite switches the moment the in-air flag changes.
		return isInAir() ? inAir : onGround;
	}
	
	
	
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE04);
	}
	
	
	
}
