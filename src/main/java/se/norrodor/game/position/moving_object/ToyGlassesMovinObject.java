package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

/**
 * Small glasses that spin in the air, slow on the ground and fade out when their time ends.
 */
public class ToyGlassesMovinObject extends MovingObject {
	private static final double ROTATE_SPEED = 0.4;	// The rotation speed
	
	private Animation pear;						// The looks of the moving object
	
	private float opacity;							// The opacity of the image
	private int duration;							// How long you should see it
	private double rotate;							// The current rotation
	
	/**
	 * Constructs a new moving object
	 * 
	 * @param animation The animation to use
	 * @param rotate The start rotation
	 * @param game The game you are in
	 * @param position The start position of the moving object
	 */
	public ToyGlassesMovinObject(Animation animation, double rotate, Game game, Position position) {
		super(game, position);
		// This keeps the supplied animation and start rotation. setProperties leaves them as they
		// are.
		this.pear = animation;
		this.rotate = rotate;
		this.setProperties();
	}
	
	/**
	 * Constructs a new moving object
	 * 
	 * @param game The game you are in
	 * @param position The start position of the moving object
	 */
	public ToyGlassesMovinObject(Game game, Position position) {
		super(game, position);
		this.setAnimation();
		this.setProperties();
	}
	
	/**
	 * Sets or loads the glasses animation
	 */
	private void setAnimation() {
		pear = getGame().getAnimation(8, 6, 138, 147, 1, 1, this.getCorrectImage());
	}
	
	/**
	 * Sets up properties
	 */
	protected void setProperties() {		
		this.setWidth(6);
		this.setHeight(6);
		this.setMaxXSpeed(7);
	    this.setMaxYSpeed(11);
		// That is 120 ticks before the fade begins.
		duration = 2 * 60;
		
		opacity = 1;
	}
	
	/**
	 * Prints the moving object
	 */
	public void print()	{
		Draw draw = getGame().getDraw();
		Animation animation = this.getCorrectAnimation();
		NewLevel level = getGame().getLevel();
		
		int x = this.getXPosition(animation, level);
		int y = this.getYPosition(animation, level);
		
		draw.setOpacity(opacity);
		// y shifts down half the frame, and the pivot is half the frame size, so the image turns
		// about its middle.
		draw.drawImageRotate(animation, x, animation.getHeight() / 2 + y, animation.getWidth() / 2, animation.getHeight() / 2, rotate, this.isLooksLeft());
		// Opacity is restored so later draws are not faded.
		draw.setOpacity(1);
	}
	
	/**
	 * Moves the moving object
	 */
	public void move() {
		Move move = getGame().getMove();
		move.move(this);
		
		// It spins only in the air. On the ground the angle is kept and the x speed slows instead.
		if(this.isInAir()) {
			rotate += NumberUtil.addRotate(rotate, ROTATE_SPEED);
		} else {
			this.moveSlowerX(getGame());
		}
		
		// Fade out and remove when the duration has run out
		duration--;
		if(duration <= 0) {
			// Holding the duration at 0 ends the countdown. Opacity then falls 0.1 per tick, so
			// removal follows about 10 ticks later.
			duration = 0;
			opacity = (float) NumberUtil.getCloserTo(0, opacity, 0.1);
			if(opacity <= 0) {
				this.setRemove(true);
			}
		}
	}

	public Animation getCorrectAnimation() {
		return pear;
	}
	
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.BULLET_TILE01);
	}
	
}
