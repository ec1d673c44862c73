/*
 * A floor button that sinks while something with weight stands on it and rises when left alone.
 * moveY sets the pressed flag and a two-tick timer on each landing; move steps the animation
 * forward or back, matches the collision height to the frame, and clears the flag when the timer
 * expires.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class ButtonMovingGround extends MovingGround {

	private Animation button;
	/**
	 * Ticks left before the press is released; refreshed to 2 on every weighted landing.
	 */
	private int duration;
	private boolean isPressed;
	
	public ButtonMovingGround(Game game, Position position) {
		super(game, MovingGroundType.BUTTON, position);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		this.button = getGame().getAnimation(20, 18, 43, 135, 4, 1.0, this.getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
		this.button.setLoop(false);
	}
	
	private void setProperties() {
		setStandardProperties();
		setWidth(20);
		setHeight(20);
	}
	
	public Animation getCorrectAnimation() {
		return this.button;
	}
	
	public boolean hasWalls() {
		return false;
	}
	
	public void move() {
		Move move = getGame().getMove();
		moveSlowerX(getGame());
		move.move(this);
		if (this.isPressed == true) {
			this.button.step();
		}
		else {
			// Stepping back lets the button rise again a frame at a time after release.
			this.button.stepBack();
		}
		// Height follows the frame so objects sink with the button: frame 0 gives 18, then 16, 14
		// and 12 at frame 3.
		setHeight();
		this.duration--;
		if (this.duration <= 0) {
			// With duration set to 2, two move calls without a new landing bring it to 0, so the
			// button stays pressed only while contact is refreshed each tick.
			this.isPressed = false;
		}
	}
	
	private void setHeight() {
		switch (this.button.getFrame()) {
		case 1: setHeight(16); break;
		case 2: setHeight(14); break;
		case 3: setHeight(12); break;
		default: setHeight(18);
		}
	}
	
	public boolean isPressed() {
		// Reports the fully pressed state, the last animation frame, not the pressed flag.
		return this.button.isLastFrame();
	}
	
	public boolean moveY(Position oldPosition, Position position) {
		boolean result = true;
		if (super.moveY(oldPosition, position) == true) {
			// Weightless objects can land on the button without pressing it.
			if (position.getWeight() > 0) {
				if (this.isPressed == false) {
					// Sound plays only on the transition from released to pressed.
					getGame().addSound(SoundEffectParameters.BUTTON);
				}
				this.isPressed = true;
				this.duration = 2;
			}
		}
		else {
			result = false;
		}
		return result;
	}
	
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(getCorrectAnimation(), this, level);
	}
}
