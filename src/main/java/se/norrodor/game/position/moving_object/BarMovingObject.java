package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

/**
 * Spinning bar that flies, bounces and faces the way its sideways speed points. Each move advances
 * its angle by rate, and print draws its single animation rotated around the animation's centre.
 * It is flagged for removal on the first move that leaves it on the ground; reset clears that flag
 * and setRotate sets the angle.
 */
public class BarMovingObject extends MovingObject {


	private Animation objectAir;

	/**
	 * Rotation in radians, read by print and advanced in move.
	 */
	private double rotate;
	
	/**
	 * Radians added to rotate on each move; setProperties sets it to 0.1.
	 */
	private double rate;
	


	/**
	 * Description of the moving object with position.
	 * 
	 * @param game
	 * @param position
	 */
	public BarMovingObject(Game game, Position position) {
		super(game, position);
		setAnimation();
		setProperties();
	}

	

	private void setAnimation() {
		objectAir = getGame().getAnimation(2, 22, 409, 124, 1, 1, getCorrectImage());
	}

	
	
	protected void setProperties() {
		setWidth(7);
		setHeight(7);
		setBounce(0.9);
		rate = 0.1;
	}
	
	
	
	public void move() {
		if (getxSpeed() > 0) {
			setLooksLeft(false);
		}
		else if (getxSpeed() < 0) {
			setLooksLeft(true);
		}
		moveNormal(true);
		// Removal is checked right after moveNormal, so a bar disappears on the same move it
		// lands.
		if (!isInAir()) setRemove(true);
		rotate += rate;
		// Leaving the range 0 to 2π shifts rotate by π. With rate 0.1 the angle only grows, so the
		// lower branch is reached only if setRotate gave a negative value.
		if (rotate < 0) {
			rotate += Math.PI;
		}
		else if (rotate > Math.PI * 2) {
			rotate -= Math.PI;
		}
	}
	

	
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Animation animation = getCorrectAnimation();
		int x = getXPosition(animation, level);
		// The y is moved down by half the animation height, and the pivot passed below is half the
		// width and half the height.
		int y = getYPosition(animation, level) + animation.getHeight() / 2;
		draw.drawImageRotate(
				animation, 
				x, 
				y, 
				animation.getWidth() / 2, 
				animation.getHeight() / 2, 
				rotate, 
				isLooksLeft());
	}

	
	
	public Animation getCorrectAnimation() {
		return objectAir;
	}
	
	
	
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_GROUND_TILE01);
	}



	/**
	 * Sets that bar not to be removed.
	 */
	public void reset() {
		// Only the removal flag is cleared; rotate and the speeds keep their current values.
		setRemove(false);
	}



	/**
	 * Sets the roatate in radians.
	 * 
	 * @param rotate in radians.
	 */
	public void setRotate(double rotate) {
		this.rotate = rotate;
	}
	
	
	
}
