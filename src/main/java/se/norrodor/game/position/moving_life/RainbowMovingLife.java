/*
 * Draws a translucent rainbow, with print order -1, that fades in or out on request. The first
 * move() reads the action: "WAIT" starts it invisible with a 30-tick delay before any hiding fade;
 * anything else, including null, starts it at full opacity. showRainbow fades in by 0.01 per tick,
 * about 50 ticks from invisible. hideRainbow waits out the delay, then fades by 0.1 per tick,
 * about 5 ticks from full. Both fades end in WAIT, which holds the opacity.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class RainbowMovingLife extends MovingLife {

	private static final float RATE = 0.01F;
	private static final float HIDE_RATE = 0.1F;
	/**
	 * Full opacity here is only half, so even the shown rainbow stays see-through.
	 */
	private static final float FULL_OPACITY = 0.5F;
	
	private Animation rainbow;
	
	private RainbowState state;
	
	private float opacity;
	/**
	 * Delay before a hide fade starts. It is set only by the "WAIT" action and is not reset, so
	 * later hides fade at once.
	 */
	private int duration;
	
	public RainbowMovingLife(Position position, Game game, String action) {
		super(position, MovingLifeType.RAINBOW, game);
		
		setAction(action);
		
		setAnimation();
		
		setProperties();
	}

	private void setAnimation() {
		rainbow = getGame().getAnimation(167, 90, 0, 382, 1, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE05));
	}
	
	private void setProperties() {
		state = RainbowState.INIT;
		opacity = FULL_OPACITY;
	}

	@Override
	public Animation getCorrectAnimation() {
		return rainbow;
	}

	@Override
	public void move() {
		switch (state) {
		case INIT:
			state = RainbowState.WAIT;
			if (getAction() == null) {
				opacity = FULL_OPACITY;
			} else if ("WAIT".equals(getAction())) {
				duration = 30;
				opacity = 0;
			} else {
				opacity = FULL_OPACITY;
			}
			break;
		case SHOW:
			opacity += RATE;
			if (opacity >= FULL_OPACITY) {
				opacity = FULL_OPACITY;
				state = RainbowState.WAIT;
			}
			break;
		case HIDE:
			if (duration > 0) {
				duration--;
			} else {
				opacity -= HIDE_RATE;
				if (opacity <= 0) {
					opacity = 0;
					state = RainbowState.WAIT;
				}
			}
			break;
		default:
			break;
		}
	}

	public void showRainbow() {
		state = RainbowState.SHOW;
	}
	
	public void hideRainbow() {
		state = RainbowState.HIDE;
	}
	
	@Override
	public int getPrintOrder() {
		return -1;
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		draw.setOpacity(opacity);
		draw.drawImage(rainbow, this, level);
		// Restored to 1 so later draws are not faded.
		draw.setOpacity(1);
	}
	
	private enum RainbowState {
		INIT,
		WAIT,
		SHOW,
		HIDE;
	}
}
