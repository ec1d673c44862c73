/*
 * Shows the closing title card: the title fades in, the subtitle fades in after a pause, both
 * hold, and then both fade out together. move advances a four-state machine one tick per call, and
 * print draws the title and subtitle at the opacities move leaves behind. isDone turns true once
 * the title opacity reaches 0.
 */
package se.norrodor.scene.animation;

import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class TitleOutroAnimationSceneObject extends AnimationSceneObject {
	private static final float RATE = 0.05f;

	private TitleAnimationState state;
	private enum TitleAnimationState {
		FADE_IN,
		FADE_IN_TITLE,
		WAIT,
		FADE_OUT
	}
	
	private Animation title;
	private Animation subtitle;
	
	private float opacity;
	/**
	 * Starts at Java's default 0.
	 */
	private float subtitleOpacity;
	private int duration;
	private boolean isDone;
	
	public TitleOutroAnimationSceneObject(LogicSwitch logicSwitch) {
		super(logicSwitch, AnimationSceneObjectType.OUTRO_TITLE);
		
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		title = getLogicSwitch().getAnimation(223, 99, 0, 84, 1, 1.0, getLogicSwitch().getImages().getImage(ImageParameters.MENU_TILE08));
		subtitle = getLogicSwitch().getAnimation(173, 28, 289, 0, 1, 1.0, getLogicSwitch().getImages().getImage(ImageParameters.MENU_TILE08));
	}

	private void setProperties() {
		isDone = false;
		state = TitleAnimationState.FADE_IN;
		opacity = 0;
		duration = 30;
	}
	
	@Override
	public boolean isDone() {
		return isDone;
	}

	@Override
	public void print() {
		Draw draw = getLogicSwitch().getDraw();
		
		// print title
		int x = LogicSwitch.GAME_WIDTH / 2 - title.getWidth()/2;
		// The title is centred 30 px above the screen middle, and the subtitle's top edge sits 30
		// px below it.
		int y = LogicSwitch.GAME_HEIGHT / 2 - title.getHeight()/2 - 30;
		draw.setOpacity(opacity);
		draw.drawImage(title, x, y, false);
		
		// print subtitle
		draw.setOpacity(subtitleOpacity);
		draw.drawImage(subtitle, LogicSwitch.GAME_WIDTH / 2 - subtitle.getWidth()/2, LogicSwitch.GAME_HEIGHT / 2 + 30, false);

		draw.setOpacity(opacity);
		
		draw.setOpacity(1.0f);
	}

	@Override
	public void move() {
		switch(state) {
		case FADE_IN:
			// Opacity is passed to NumberUtil.getCloserTo with target 1 and step RATE; the state
			// changes once it reaches 1.
			opacity = (float) NumberUtil.getCloserTo(1, opacity, RATE);
			if (opacity >= 1) {
				state = TitleAnimationState.FADE_IN_TITLE;
				duration = 60;
			}
			break;
		case FADE_IN_TITLE:
			// A 60-tick pause before the subtitle starts; the break leaves the subtitle untouched
			// during it.
			if (duration > 0) {
				duration--;
				break;
			}
			subtitleOpacity = (float) NumberUtil.getCloserTo(1, subtitleOpacity, RATE);
			if (subtitleOpacity >= 1) {
				state = TitleAnimationState.WAIT;
				// Both lines then stay fully visible for 120 ticks.
				duration = 120;
			}
			break;
		case WAIT:
			if (duration > 0) {
				duration--;
				break;
			}
			state = TitleAnimationState.FADE_OUT;
			break;
		case FADE_OUT:
			opacity = (float) NumberUtil.getCloserTo(0, opacity, RATE);
			// The subtitle is tied to the title's opacity, so both vanish on the same tick.
			subtitleOpacity = opacity;
			if (opacity <= 0) {
				isDone = true;
			}
			break;
		}
	}
}
