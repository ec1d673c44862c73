/*
 * A standing object that grows in, stays for a fixed time, then shrinks back and removes itself.
 * The constructor builds a non-looping animation and then sets a 16 by 24 box and a 300-tick
 * lifetime. move first runs the shared Move logic, then steps the animation forward or backward
 * depending on the remaining time.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Enemy012FlowerMovingObject extends MovingObject {

	private Animation animation;
	
	private int duration;
	/**
	 * Set true in setProperties and never changed in this class, so the countdown always runs.
	 */
	private boolean hasDuration;

	public Enemy012FlowerMovingObject(Game game, Position position) {
		super(game, position);
		
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		animation = getGame().getAnimation(16, 24, 312, 10, 8, 0.5, getCorrectImage());
		animation.setLoop(false);
	}

	@Override
	protected void setProperties() {
		setBounce(0);
		
		setWidth(16);
		setHeight(24);
		
		hasDuration = true;
		duration = 300;
	}

	@Override
	public void move() {
		Move move = getGame().getMove();
		
		move.move(this);
		
		// Counts down one per tick; for example, 300 ticks after creation duration reaches 0.
		if(hasDuration) {
			duration--;
		}
		
		// Once time is up, the animation plays backwards one frame per tick. The object is removed
		// when it is back on the first frame. The tick that reaches zero already steps back once.
		if(duration <= 0) {
			duration = 0;
			animation.stepBack();
			if(animation.isFirstFrame()) {
				setRemove(true);
			}
		} else {
			// Before that it plays forward, and because looping is off it holds on its last frame.
			animation.step();
		}
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		draw.drawImage(animation, this, level);
	}

	@Override
	public Animation getCorrectAnimation() {
		return animation;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}

}
