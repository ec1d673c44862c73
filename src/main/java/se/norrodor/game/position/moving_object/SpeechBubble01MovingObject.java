package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class SpeechBubble01MovingObject extends MovingObject {
	private Position position;			// The position the moving object will follow
	private Animation bubble;				// The animation of the moving object
	
	private double yShift;				// How far the bubble has moved up or down
	private double ySpeed;				// The speed of the up and down movement
	private double gravity;
	private double bounce;
	private int duration;				// How long you should see the bubble
	
	private boolean isInAir;			// Are you moving up/down
	
	/**
	 * Constructs a speech position following another position
	 * 
	 * @param game The game you are in
	 * @param position The position the moving object will follow
	 */
	public SpeechBubble01MovingObject(Game game, Position position) {
		super(game, position);
		this.position = position;
		// The bubble must exist before setProperties, which copies its width and height.
		bubble = getGame().getAnimation(12, 16, 0, 0, 1, 1, getCorrectImage());
		this.setProperties();
	}

	/**
	 * Sets up properties needed before you can start to use the
	 * moving object.
	 */
	protected void setProperties() {
		this.setWidth(bubble.getWidth());
		this.setHeight(bubble.getHeight());
		
		yShift = 0;
	    // An upward start of -6 with gravity 1 rises to a shift of -15, bounces back with speeds
	    // -3 and -1.2, then lands on tick 19.
	    ySpeed = -6;
	    gravity = 1;
	    bounce = 0.6;
	    isInAir = true;
	    
	    duration = 30;
	}
	
	/**
	 * Sets a new position the moving object should follow
	 * 
	 * @param position The position the bubble will follow
	 */
	public void setPosition(Position position) {
		this.position = position;
	}
	
	/**
	 * Move the moving object
	 */
	public void move() {
		// A null target removes the bubble. print checks the same thing, so it goes whichever runs
		// first.
		if(this.position == null) {
			this.setRemove(true);
		} else {
			if(isInAir) {
				// Gravity is added before the checks below, so they see this tick's speed.
				ySpeed += gravity;
		    }
			
		    if(!isInAir) {
		        // The countdown runs only after landing, giving 30 ticks at rest before removal.
		        duration--;
		        if(duration <= 0) {
		            this.setRemove(true);
		        }
		    } else {
		        if(yShift >= 0 && ySpeed >= 0) {
		            // It lands once it is back at rest height and falling slower than one gravity
		            // step.
		            if(Math.abs(ySpeed) < Math.abs(gravity)) {
		                isInAir = false;
		                ySpeed = 0;
		                yShift = 0;
		            }
		        } else {
		            yShift += ySpeed;
		            // Reaching rest height clamps the shift and reverses the speed at 60%, so 5
		            // becomes -3.
		            if(yShift >= 0) {
		                yShift = 0;
		                ySpeed = -bounce * ySpeed;
		            }
		        }
		    }
		    
		}
	}
	
	/**
	 * Prints the moving object
	 */
	public void print()	{
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		if(this.position == null) {
			this.setRemove(true);
		} else {
			int xPosition = position.getXPosition(level);
		    // A negative yShift lowers y. Subtracting both heights draws the bubble above the
		    // followed position.
		    int yPosition = (int) (position.getYPosition(level) + yShift) - position.getHeight() - bubble.getHeight();
	        
		    draw.drawImage(bubble, xPosition, yPosition, false);
		    
		}
	}

	public Animation getCorrectAnimation() {
		return bubble;
	}
	
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01);
	}
	
}
