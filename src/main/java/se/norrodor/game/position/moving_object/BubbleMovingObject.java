/*
 * Bubble that floats up through water. A negative water acceleration is capped by a maximum water
 * ySpeed of 1, and the sideways speed follows the sine of an angle that advances each move; two
 * further angles feed size wobble values. While inside water it shows the inWater animation, and
 * outside it shows pop. It is flagged for removal when pop reaches its last frame or when it
 * leaves the screen.
 */
package se.norrodor.game.position.moving_object;

import java.util.Random;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class BubbleMovingObject extends MovingObject {


	/** Angle for the right-left speed between 1 and -1. */
	private double angle;
	
	private double rate;
	
	/**
	 * Its sine feeds bubbleWidth, the extra width used in print.
	 */
	private double widthAngle;
	
	private double widthRate;
	
	/**
	 * Integer part of the sine of widthAngle, added to the drawn width.
	 */
	private int bubbleWidth;
	
	/**
	 * Its sine feeds bubbleHeight, the extra height used in print.
	 */
	private double heightAngle;

	private double heightRate;
	
	/**
	 * Integer part of the sine of heightAngle, added to the drawn height.
	 */
	private int bubbleHeight;
	

	private Animation inWater;
	
	private Animation pop;

	
	
	/**
	 * Description of the moving object with position.
	 * 
	 * @param game
	 * @param position
	 */
	public BubbleMovingObject(Game game, Position position) {
		super(game, position);
		setAnimation();
		setProperties();
	}

	

	private void setAnimation() {
		// The game's shared Random is used here, so bubbles made in a row get different
		// animations.
		Random random = getGame().getRandom();
		inWater = getGame().getAnimation(
				11, 
				11, 
				145, 
				172, 
				random.nextInt(4) + 1, 
				0.1, 
				getCorrectImage());
		pop = getGame().getAnimation(11, 11, 189, 172, 1, 0.5, getCorrectImage());
		// Only inWater is set not to loop; pop keeps its default, and move removes the bubble at
		// pop's last frame.
		inWater.setLoop(false);
	}

	
	
	protected void setProperties() {
		Random random = getGame().getRandom();
		setWaterAcceleration(-0.1);
		setMaxWaterYSpeed(1);
		// Each angle starts at a random value in [0, 2π), and each rate falls in [0.05, 0.15), so
		// nearby bubbles sway out of step.
		angle = random.nextDouble() * 2 * Math.PI;
		widthAngle = random.nextDouble() * 2 * Math.PI;
		heightAngle = random.nextDouble() * 2 * Math.PI;
		rate = random.nextDouble() * 0.1 + 0.05;
		widthRate = random.nextDouble() * 0.1 + 0.05;
		heightRate = random.nextDouble() * 0.1 + 0.05;
		// The start point is raised by 0 to 3 pixels.
		addMoveScreenY(-random.nextInt(4));
	}
	
	
	
	public void move() {
		Move move = getGame().getMove();
		// The sideways speed lies between -1 and 1; for example, an angle of π/2 gives 1.
		setxSpeed(Math.sin(angle));
		bubbleWidth = (int)Math.sin(widthAngle);
		bubbleHeight = (int)Math.sin(heightAngle);
		angle += rate;
		widthAngle += widthRate;
		heightAngle += heightRate;
		while (angle > Math.PI * 2) angle -= Math.PI * 2;
		while (widthAngle > Math.PI * 2) widthAngle -= Math.PI * 2;
		while (heightAngle > Math.PI * 2) heightAngle -= Math.PI * 2;
		moveSlowerX(getGame());
		move.move(this);
		// Only the animation in use is stepped, so pop starts advancing after the bubble leaves
		// water.
		getCorrectAnimation().step();
		if (pop.isLastFrame()) setRemove(true);
		removeIfNotOnScreen();
	}
	

	
	public void print() {
		Draw draw = getGame().getDraw();
		Animation animation = getCorrectAnimation();
		NewLevel level = getGame().getLevel(); 
		int x = getXPosition(animation, level);
		// The +6 shifts the drawing down. Subtracting half the extra size keeps the bubble centred
		// as it grows or shrinks.
		int y = getYPosition(animation, level) + 6;
		draw.drawFixedSize(
				animation, 
				x - bubbleWidth / 2, 
				y - bubbleHeight / 2, 
				animation.getWidth() + bubbleWidth, 
				animation.getHeight() + bubbleHeight,
				false);
	}

	
	
	public Animation getCorrectAnimation() {
		NewWater water = getGame().getWater();
		return water.isWater(this) ? inWater : pop;
	}
	
	
	
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}
	
	
	
}
