/*
 * Shows the localized "common-tilt" text centred on screen, then fades it out and flags the object
 * for removal. move() drives the effect by stepping a private opacity toward a target with
 * NumberUtil.getCloserTo: toward 1.0 while the duration lasts, then toward 0.0. print() applies
 * that opacity only around the text, and the object's position plays no part.
 */
package se.norrodor.game.position.foreground_object;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.NumberUtil;

public class TiltForegroundObject extends ForegroundObject {
	/**
	 * Step passed to getCloserTo on each move call, used for both the fade-in and the fade-out.
	 */
	private static final float RATE = 0.05f;
	
	private Animation animation;
	private ElfText text;
	private int duration;
	private float opacity;
	
	public TiltForegroundObject(Position position, Game game) {
		super(position, game);
		
		setProperties();
	}

	private void setProperties() {
		animation = getGame().getAnimation(AnimationType.ACHIEVEMENT_TURNED_OFF_ACHIEVEMENTS);
		text = getGame().getText(getGame().getLocalization("common-tilt"), FontType.LARGE_FONT, -1, true);
		opacity = 0;
		// Number of move calls spent fading in and holding before the fade-out starts.
		duration = 105;
	}
	
	public void move() {
		if (duration > 0) {
			duration--;
			opacity = (float)NumberUtil.getCloserTo(1.0, opacity, RATE);
		}
		else {
			opacity = (float)NumberUtil.getCloserTo(0.0, opacity, RATE);
			// Removal is flagged only once opacity has reached zero, so the text fades completely
			// before it goes.
			if (opacity <= 0) {
				setRemove(true);
			}
		}
	}
	
	public void print() {
		getGame().getDraw().setOpacity(opacity);
		// Half the text size is subtracted from half the game size to centre it; integer division
		// drops any odd remainder.
		text.print(LogicSwitch.GAME_WIDTH / 2 - text.getWidth() / 2, LogicSwitch.GAME_HEIGHT / 2 - text.getHeight() / 2);
		getGame().getDraw().setOpacity(1.0f);
	}

	@Override
	public Animation getCorrectAnimation() {
		return animation;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ACHIEVEMENT_TILE01);
	}

	@Override
	public ForegroundObjectType getType() {
		return ForegroundObjectType.TILT;
	}
}
