/*
 * Runs the intro title card: the title fades in, then the subtitle, then a large elf image shrinks
 * until it strikes, after which a line of localized text appears and everything fades out. move
 * steps a state machine one tick per call, and print draws from the fields move updates (opacity,
 * zoom, yShift and textFade). The states run INIT, FADE_IN, FADE_IN_SUBTITLE, FLY_IN, HIT_WALL,
 * FADE_OUT, which is not the order the enum declares them in. isDone turns true once the title
 * opacity has faded back to 0.
 */
package se.norrodor.scene.animation;

import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

public class TitleAnimationSceneObject extends AnimationSceneObject {
	private static final float RATE = 0.05f;

	private TitleAnimationState state;
	private enum TitleAnimationState {
		INIT,
		FADE_IN,
		FLY_IN,
		HIT_WALL,
		FADE_OUT,
		FADE_IN_SUBTITLE
	}
	
	private Animation title;
	private Animation subtitle;
	private Animation elfBig;
	private Animation elfSmall;
	
	private float opacity;
	/**
	 * Stays at Java's default 0 until FADE_IN_SUBTITLE raises it.
	 */
	private float subtitleOpacity;
	private int duration;
	/**
	 * Scale for elfBig during FLY_IN, shrinking from 1.0 by RATE each tick.
	 */
	private double zoom;
	/**
	 * How far elfSmall has slid down, in pixels, since the impact.
	 */
	private double yShift;
	private float textFade;
	private ElfText elfText;
	/**
	 * Pixel width of the localized text, measured once in setProperties and used to centre it.
	 */
	private int length;
	private boolean isDone;
	
	public TitleAnimationSceneObject(LogicSwitch logicSwitch) {
		super(logicSwitch, AnimationSceneObjectType.INTRO_TITLE);
		
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		title = getLogicSwitch().getAnimation(223, 99, 0, 84, 1, 1.0, getLogicSwitch().getImages().getImage(ImageParameters.MENU_TILE08));
		subtitle = getLogicSwitch().getAnimation(173, 28, 289, 0, 1, 1.0, getLogicSwitch().getImages().getImage(ImageParameters.MENU_TILE08));
		elfBig = getLogicSwitch().getAnimation(71, 68, 133, 0, 1, 1.0, getLogicSwitch().getImages().getImage(ImageParameters.ANIMATION_TILE01));
		elfSmall = getLogicSwitch().getAnimation(18, 27, 133, 112, 1, 1.0, getLogicSwitch().getImages().getImage(ImageParameters.ANIMATION_TILE01));
		elfText = ElfText.getText("", FontType.NORMAL_FONT, -1, getLogicSwitch(), false);
	}

	private void setProperties() {
		isDone = false;
		state = TitleAnimationState.INIT;
		opacity = 0;
		duration = 30;
		zoom = 1.0;
		yShift = 0.0;
		textFade = 0.0f;
		// The text is set before its width is read, so length matches this exact string.
		elfText.setText(getLogicSwitch().getLocalization("intro_scene_text18"));
		length = elfText.getWidth();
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
		int y = LogicSwitch.GAME_HEIGHT / 2 - title.getHeight()/2 - 30;
		draw.setOpacity(opacity);
		draw.drawImage(title, x, y, false);
		
		// print subtitle
		draw.setOpacity(subtitleOpacity);
		draw.drawImage(subtitle, LogicSwitch.GAME_WIDTH / 2 - subtitle.getWidth()/2, LogicSwitch.GAME_HEIGHT / 2 + 30, false);

		// print elf
		draw.setOpacity(opacity);
		int elfXShift = -102;
		int elfYShift = -25;
		int elfX;
		int elfY;
		int textX;
		int textY;
		
		// The elf and text appear only in FLY_IN, HIT_WALL and FADE_OUT; the other states draw
		// just the title and subtitle.
		switch(state) {
		case FLY_IN:
			// The zoom-scaled offsets move the elf as it shrinks: at zoom 1.0 x is GAME_WIDTH/2 -
			// 222 and y is GAME_HEIGHT/2 - 85, while at 0.25 they are GAME_WIDTH/2 - 132 and
			// GAME_HEIGHT/2 - 40, so it drifts right and down.
			elfX = (int) (LogicSwitch.GAME_WIDTH/ 2 + elfXShift - (zoom * 120));
			elfY = (int) (LogicSwitch.GAME_HEIGHT / 2 + elfYShift - (zoom * 60));
			draw.drawImageZoom(elfBig, elfX, elfY, false, zoom);
			break;
		case HIT_WALL:
		case FADE_OUT:
			elfX = LogicSwitch.GAME_WIDTH / 2 + elfXShift - 10;
			elfY = (int) (LogicSwitch.GAME_HEIGHT / 2 + elfYShift + yShift);
			draw.drawImage(elfSmall, elfX, elfY, false);
			
			draw.setOpacity(textFade);
			textX = LogicSwitch.GAME_WIDTH / 2 - (length) / 2;
			// The text sits 10 px above the bottom edge, centred horizontally by its measured
			// width.
			textY = LogicSwitch.GAME_HEIGHT - elfText.getHeight() - 10;
			elfText.print(textX, textY);
			
			break;
		}
		
		draw.setOpacity(1.0f);
	}

	@Override
	public void move() {
		switch(state) {
		case INIT:
			// There is no break here: INIT falls through, so the very first tick already raises
			// the opacity.
			state = TitleAnimationState.FADE_IN;
		case FADE_IN:
			// Starting from 0, the title needs 20 ticks to reach 1 and is then held there while
			// duration counts 30 down, the tick that reaches 1 included.
			opacity += RATE;
			if (opacity >= 1) {
				opacity = 1;
				duration--;
				if (duration <= 0) {
					state = TitleAnimationState.FADE_IN_SUBTITLE;
					duration = 60;
				}
			}
			break;
		case FLY_IN:
			// The elf shrinks by RATE each tick; once zoom drops below 0.25, the state change
			// makes the vibration, ground-hit sound and MIDI stop fire a single time.
			zoom -= RATE;
			if (zoom < 0.25) {
				state = TitleAnimationState.HIT_WALL;
				getLogicSwitch().vibrate(100);
				getLogicSwitch().getSoundEffect().addSound(SoundEffectParameters.GROUND_HIT);
				getLogicSwitch().getMidiSound().stopMIDI();
			}
			break;
		case HIT_WALL:
			textFade += RATE;
			if (textFade > 1) {
				textFade = 1;
			}
			
			// At 0.05 px per tick, yShift passes 10 after roughly 200 ticks, which also gives
			// textFade time to reach 1.
			yShift += RATE;
			if (yShift > 10) {
				state = TitleAnimationState.FADE_OUT;
			}
			break;
		case FADE_OUT:
			yShift += RATE;
			// All three fade together, but completion is decided by the title opacity alone.
			opacity -= RATE;
			subtitleOpacity -= RATE;
			textFade -= RATE;
			if (textFade < 0) {
				textFade = 0;
			}
			if (opacity <= 0) {
				opacity = 0;
				isDone = true;
			}
			break;
		case FADE_IN_SUBTITLE:
			subtitleOpacity += RATE;
			// The subtitle is held at full opacity for 60 ticks before the elf flies in.
			if (subtitleOpacity >= 1) {
				subtitleOpacity = 1;
				duration--;
				if (duration <= 0) {
					state = TitleAnimationState.FLY_IN;
				}
			}
			break;
		}
	}
}
