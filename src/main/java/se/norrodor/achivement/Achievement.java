/*
 * Shows one achievement popup in the bottom-right corner of the game area. The constructor loads
 * the icon, the localized name and description texts, and three single-colour swatches. After
 * that, move is called every tick and print every frame. While open, move raises the box and fades
 * it in, holds it for a fixed number of ticks once fully raised, then lowers and fades it out.
 * When fully lowered it asks the handler to save and flags itself for removal, after which both
 * methods do nothing.
 */
package se.norrodor.achivement;

import se.norrodor.animation_generator.AnimationGenerator;
import se.norrodor.animation_generator.AnimationType;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.NumberUtil;

public class Achievement {

	private static final int FRAME_WIDTH = 75;
	private static final int FRAME_HEIGHT = 50;
	/**
	 * Step passed to getCloserTo for opacity on each move; yShift uses RATE*40 as its step, which
	 * is 2.0.
	 */
	private static final float RATE = 0.05f;
	private final LogicSwitch logicSwitch;
	private final Animation image;
	private final ElfText nameText;
	private final ElfText descriptionText;
	private boolean remove;

	private boolean open;
	/**
	 * Ticks left to stay fully raised: set to 150 and decremented only once yShift has reached
	 * FRAME_HEIGHT.
	 */
	private int duration;
	private double yShift;
	/**
	 * Not set in setProperties, so it starts at the float default of 0 and the popup begins
	 * invisible.
	 */
	private float opacity;
	private Animation white;
	private Animation green;
	private Animation blue;

	public Achievement (AchievementType achievementType, LogicSwitch logicSwitch) {
		this.logicSwitch = logicSwitch;
		
		image = AnimationGenerator.getAnimation(achievementType.getType(), logicSwitch);
		
		final String name = logicSwitch.getLocalization(achievementType.getLocalizationKey() + "-name");
		final String description = logicSwitch.getLocalization(achievementType.getLocalizationKey() + "-description");

		nameText = ElfText.getText(name, FontType.SMALL_FONT, 70, logicSwitch, false);
		descriptionText = ElfText.getText(description, FontType.SMALL_FONT, 70, logicSwitch, true);
		
		setAnimation();

		setProperties();
	}
	
	private void setAnimation () {
		white = AnimationGenerator.getAnimation(AnimationType.COLOR_WHITE, logicSwitch);
		green = AnimationGenerator.getAnimation(AnimationType.COLOR_MURKY_GREEN, logicSwitch);
		blue = AnimationGenerator.getAnimation(AnimationType.COLOR_AMIGA_BLUE, logicSwitch);
	}
	
	private void setProperties () {
		remove = false;
		open = true;
		duration = 150;
		yShift = 0;
	}
	
	public void move () {
		if (!isRemove()) {
			if (open) {
				opacity = (float)NumberUtil.getCloserTo(1, opacity, RATE);
				yShift = NumberUtil.getCloserTo(FRAME_HEIGHT, yShift, RATE*40);
				
				if (yShift >= FRAME_HEIGHT) {
					duration--;
					if (duration <= 0)
						open = false;
				}
			}
			else {
				opacity = (float)NumberUtil.getCloserTo(0, opacity, RATE);
				yShift = NumberUtil.getCloserTo(0, yShift, RATE*40);
				
				if (yShift <= 0) {
					// Saving happens here, when the closing slide ends, so the earned set is
					// written once for each finished popup.
					logicSwitch.getAchievementHandler().saveAchievement();
					setRemove(true);
				}
			}
		}
	}
	
	public void print () {
		if (!isRemove()) {
			final Draw draw = logicSwitch.getDraw();
			// The box top is drawn at y minus yShift: yShift 0 puts it at GAME_HEIGHT, and yShift
			// 50 puts it FRAME_HEIGHT higher.
			final int y = LogicSwitch.GAME_HEIGHT;
			final int x = LogicSwitch.GAME_WIDTH - FRAME_WIDTH;

			draw.setOpacity(opacity);
			// Draw order matters: a 10-pixel blue bar above the box, then white, then green inset
			// by one pixel so a one-pixel white border stays visible.
			draw.drawFixedSize(blue, x, y - 10 - (int)yShift, FRAME_WIDTH, 10, false);
			draw.drawFixedSize(white, x, y - (int)yShift, FRAME_WIDTH, FRAME_HEIGHT, false);
			draw.drawFixedSize(green, x + 1, y - (int)yShift + 1, FRAME_WIDTH - 2, FRAME_HEIGHT - 2, false);
			if (image != null) {
				draw.drawFixedSize(image, x + FRAME_WIDTH - 20 - 2, y + FRAME_HEIGHT - 20 - 2 - (int)yShift, 20, 20, false);
			}
			nameText.print(x + (FRAME_WIDTH / 2) - nameText.getWidth()/2, y - (int)yShift - 1);
			descriptionText.print(x + 2, y + 2 - (int)yShift);
			draw.setOpacity(1.f);
		}
	}

	public void setRemove(boolean remove) {
		this.remove = remove;
	}

	public boolean isRemove() {
		return remove;
	}
}
