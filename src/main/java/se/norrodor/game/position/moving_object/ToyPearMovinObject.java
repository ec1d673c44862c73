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
 * A small pear that spins in the air, slows on the ground and fades out after its time is up.
 */
public class ToyPearMovinObject extends MovingObject {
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
	public ToyPearMovinObject(Animation animation, double rotate, Game game, Position position) {
		super(game, position);
		// The given animation and start rotation are kept. setProperties does not overwrite them.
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
	public ToyPearMovinObject(Game game, Position position) {
		super(game, position);
		this.setAnimation();
		this.setProperties();
	}
	
	/**
	 * Sets or loads the pear animation
	 */
	private void setAnimation() {
		pear = getGame().getAnimation(11, 7, 236, 143, 1, 1, this.getCorrectImage());
	}
	
	/**
	 * Sets up properties
	 */
	protected void setProperties() {		
		this.setWidth(7);
		this.setHeight(7);
		this.setMaxXSpeed(7);
	    this.setMaxYSpeed(11);
		// That is 120 ticks before fading starts.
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
		// y moves down half the frame, and the pivot is half the frame size, so rotation is about
		// the middle.
		draw.drawImageRotate(animation, x, animation.getHeight() / 2 + y, animation.getWidth() / 2, animation.getHeight() / 2, rotate, this.isLooksLeft());
		// Opacity goes back to 1 so later draws are unaffected.
		draw.setOpacity(1);
	}
	
	/**
	 * Moves the moving object
	 */
	public void move() {
		Move move = getGame().getMove();
		move.move(this);
		
		// Rotation changes only in the air. On the ground the angle stays and the x speed is
		// slowed.
		if(this.isInAir()) {
			rotate += NumberUtil.addRotate(rotate, ROTATE_SPEED);
		} else {
			this.moveSlowerX(getGame());
		}

		// Fade out and remove when the duration has run out
		duration--;
		if(duration <= 0) {
			// Holding the duration at 0 stops the countdown. Opacity then drops 0.1 per tick and
			// reaches 0 in about 10 ticks.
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
