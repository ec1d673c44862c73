/*
 * A translucent bubble platform that pops when landed on, launching the lander upward, then
 * reforms after a delay. moveY triggers the pop; move plays the pop animation and, while it sits
 * on its last frame, counts duration down before resetting both animations.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class BubbleMovingGround extends MovingGround {

	/**
	 * Number of move ticks the popped bubble stays gone after its pop animation finishes, 30.
	 */
	private static int DURATION = 30;
	
	private Animation bubble;
	private Animation pop;
	private int duration;
	private boolean isPop;
	
	public BubbleMovingGround(Game game, Position position) {
		super(game, MovingGroundType.BUBBLE, position);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		this.bubble = getGame().getAnimation(27, 13, 225, 83, 6, 0.5, this.getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
		this.pop = getGame().getAnimation(27, 13, 387, 83, 3, 0.5, this.getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
		this.bubble.setLoop(false);
		this.pop.setLoop(false);
	}
	
	private void setProperties() {
		this.isPop = false;
		this.duration = DURATION;
		setWidth(27);
		setHeight(10);
	}
	
	public Animation getCorrectAnimation() {
		return this.isPop ? this.pop : this.bubble;
	}
	
	public boolean hasWalls() {
		return false;
	}
	
	public void move() {
		if (this.isPop) {
			this.pop.step();
			if (this.pop.isLastFrame() == true) {
				// Counts down only while the pop animation rests on its last frame, so the delay
				// starts after the animation.
				this.duration--;
				if (this.duration <= 0) {
					this.isPop = false;
					this.bubble.setFirstFrame();
					this.pop.setFirstFrame();
					this.duration = DURATION;
				}
			}
		}
		else {
			this.bubble.step();
		}
	}
	
	public boolean moveY(Position oldPosition, Position position) {
		boolean result = true;
		// A popped bubble ignores contact; an intact one pops only when the MovingGround check
		// reports a landing, and only then is true returned.
		if (this.isPop == false && super.moveY(oldPosition, position) == true) {
			this.isPop = true;
			// Launches the lander upward at its own maximum y speed and marks it airborne.
			position.setySpeed(-position.getMaxYSpeed(getGame()));
			position.setInAir(true);
		}
		else {
			result = false;
		}
		return result;
	}
	
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		// Hidden once popped and the pop animation has finished; otherwise drawn at half opacity.
		if (this.pop.isLastFrame() == false || this.isPop == false) {
			draw.setOpacity(0.5f);
			draw.drawImage(getCorrectAnimation(), this, level);
			draw.setOpacity(1f);
		}
	}
	
}
