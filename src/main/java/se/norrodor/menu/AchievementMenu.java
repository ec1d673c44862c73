/*
 * Shows achievement names in a scrolling list of eight rows, with a detail panel for the chosen
 * row and a back button. move reads touch and keys and updates three values: the visible row
 * selected, the scroll offset notch, and whether the list or the back button has focus. It then
 * calls setAchievementText to refresh the labels, and print draws each frame from that same state.
 * Row i always shows achievement ordinal notch + i. The screen runs INIT, NORMAL, then OUT. INIT
 * clears the fade; OUT fades to dark and, once the fade is ready, passes the menu to setLogic as a
 * LoadAction whose getNewLogic is the main menu.
 */
package se.norrodor.menu;

import java.util.ArrayList;
import java.util.HashMap;

import se.norrodor.achivement.AchievementType;
import se.norrodor.animation_generator.AnimationType;
import se.norrodor.collision.Collision;
import se.norrodor.game.GameEffect;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.main.logic.LogicSwitchAccessor;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

public class AchievementMenu extends Menu implements LoadAction {

	private static final int FRAME_WIDTH = 100;
	/**
	 * Equals LIST_SIZE rows times FIELD_HEIGHT, 8 * 20 = 160, so the frame drawn in print exactly
	 * wraps the rows.
	 */
	private static final int FRAME_HEIGHT = 160;
	/**
	 * Used only to place the list: its left edge is half of this, 160 pixels, left of screen
	 * centre.
	 */
	private static final int WINDOW_WIDTH = 320;
	private static final int FIELD_HEIGHT = 20;
	private static final int LIST_SIZE = 8;
	private static final int IMAGE_SIZE = 30;

	private MenuState menuState;
	private OptionState optionState;
	private Animation background;
	private Animation frame;
	private Animation innerFrame;
	private Animation achievementSelect;
	private Animation black;
	private ArrayList<BasicPosition> textPositionList;
	private BasicPosition backPosition;
	/**
	 * Index of the highlighted visible row, 0 to LIST_SIZE - 1, not an achievement ordinal; the
	 * ordinal is selected + notch.
	 */
	private int selected;
	/**
	 * Ordinal of the achievement in row 0; move keeps it between 0 and the achievement count minus
	 * LIST_SIZE, or at 0 when there are fewer achievements than rows.
	 */
	private int notch;
	private ElfText header;
	private ArrayList<ElfText> textList;
	private GameEffect gameEffect;
	private ElfText achievementHeader;
	private ElfText achievementDescription;
	private Animation back;
	private Animation backSelect;
	private Animation up;
	private Animation down;
	private BasicPosition upPosition;
	private BasicPosition downPosition;
	/**
	 * Icon of the selected achievement, or null while the back button has focus or the ordinal is
	 * past the end.
	 */
	private Animation image;


	public AchievementMenu(LogicSwitchAccessor accessor) {
		super(accessor);
		setAnimation();
		setProperties();
	}

	
	private void setAnimation() {
		background = getAnimation(AnimationType.COLOR_GREY);
		frame = getAnimation(AnimationType.COLOR_BLACK);
		innerFrame = getAnimation(AnimationType.COLOR_MURKY_GREEN);
		achievementSelect = getAnimation(AnimationType.COLOR_WHITE);
		black = getAnimation(AnimationType.COLOR_BLACK);
		up = getAnimation(32, 10, 187, 110, 1, 1.0, getImage(ImageParameters.MENU_TILE06));
		down = getAnimation(32, 10, 187, 99, 1, 1.0, getImage(ImageParameters.MENU_TILE06));
		back = getAnimation(26, 26, 148, 177, 1, 1.0, getImage(ImageParameters.MENU_TILE06));
		backSelect = getAnimation(26, 5, 148, 204, 1, 1.0, getImage(ImageParameters.MENU_TILE06));
	}


	private void setProperties() {
		menuState = MenuState.INIT;
		optionState = OptionState.BACK;
		gameEffect = getNewGameEffect();
		gameEffect.setDark();
		header = getText(getLocalization("menu-achievement"), FontType.LARGE_FONT, -1, true);
		achievementHeader = getText("", FontType.NORMAL_FONT, -1, true);
		// Wraps at 160, the inner width of the detail panel print draws.
		achievementDescription = getText("", FontType.NORMAL_FONT, 160, true);
		textList = new ArrayList<>();
		textPositionList = new ArrayList<>();
		// Positions start at the origin with only their sprite sizes; setBasicPosition places them
		// afterwards.
		upPosition = new BasicPosition(0, 0, up.getWidth(), up.getHeight());
		downPosition = new BasicPosition(0, 0, down.getWidth(), down.getHeight());
		backPosition = new BasicPosition(0, 0, back.getWidth(), back.getHeight());
		// One hit box and one initially empty label per row; setAchievementText fills the labels.
		for	(int i = 0 ; i < LIST_SIZE ; i++) {
			textPositionList.add(new BasicPosition(0, 0, FRAME_WIDTH, FIELD_HEIGHT));
			textList.add(getText("", FontType.SMALL_FONT, -1, true));
		}
		// Must run after the row labels and positions exist, since both methods iterate over those
		// lists.
		setAchievementText();
		setBasicPosition();

	}

	@Override
	public void print() {
		Draw draw = getDraw();
		// Stretched one pixel past every edge so the grey fill leaves no uncovered border.
		draw.drawFixedSize(background, -1, -1, LogicSwitch.GAME_WIDTH + 2, LogicSwitch.GAME_HEIGHT + 2, false);
		header.print(LogicSwitch.GAME_WIDTH / 2 - header.getWidth() / 2, 10);
		int x = (int) textPositionList.get(0).getX();
		int y = (int) textPositionList.get(0).getY();
		// The black fill is one pixel larger on each side than the green fill drawn over it,
		// leaving a one-pixel border.
		draw.drawFixedSize(frame, x - 1, y - 1, FRAME_WIDTH + 2, FRAME_HEIGHT + 2, false);
		draw.drawFixedSize(innerFrame, x, y, FRAME_WIDTH, FRAME_HEIGHT, false);
		// Arrows appear only when the list can scroll in that direction.
		if (!isTopNotch()) {
			draw.drawImage(up, (int) upPosition.getX(), (int) upPosition.getY(), false);
		}
		if (!isBottomNotch()) {
			draw.drawImage(down, (int) downPosition.getX(), (int) downPosition.getY(), false);
		}
		for	(int i = 0 ; i < textPositionList.size() ; i++) {
			BasicPosition position = textPositionList.get(i);
			x = (int) position.getX();
			y = (int) position.getY();
			// Even rows get a faint dark stripe to separate adjacent rows.
			if (i % 2 == 0) {
				draw.setOpacity(0.25F);
				draw.drawFixedSize(black, x, y, FRAME_WIDTH, FIELD_HEIGHT, false);
				draw.setOpacity(1);
			}
			if (selected == i && optionState == OptionState.ACHIEVEMENT_SELECT) {
				draw.setOpacity(0.5F);
				draw.drawFixedSize(achievementSelect, x, y, FRAME_WIDTH, FIELD_HEIGHT, false);
				draw.setOpacity(1);
			}
			// Rows for achievements not yet earned, and empty rows past the end, are printed
			// almost transparent.
			if (!hasAchievement(notch + i)) {
				draw.setOpacity(0.05F);
			}
			textList.get(i).print(x + 2, y + FIELD_HEIGHT / 2 - textList.get(i).getHeight() / 2);
			draw.setOpacity(1);
		}
		draw.drawImage(back, (int) backPosition.getX(), (int) backPosition.getY(), false);
		if (optionState == OptionState.BACK) {
			draw.drawImage(backSelect, (int) backPosition.getX(), (int) backPosition.getY() + backPosition.getHeight() + 2, false);
		}
		if (!hasAchievement(selected + notch)) {
			draw.setOpacity(0.5F);
		}
		if (optionState == OptionState.ACHIEVEMENT_SELECT) {
			// The detail panel starts at screen centre, level with the first row, and is 160 by
			// 150 inside a one-pixel black border.
			x = LogicSwitch.GAME_WIDTH / 2;
			y = (int) textPositionList.get(0).getY();
			draw.setOpacity(1);
			draw.drawFixedSize(frame, x - 1, y - 1, 162, 152, false);
			draw.setOpacity(0.5F);
			draw.drawFixedSize(innerFrame, x, y, 160, 150, false);
			// The header, description and icon stay at half opacity for an achievement not yet
			// earned.
			if (hasAchievement(selected + notch)) {
				draw.setOpacity(1);
			}
			// Printed above the panel at its horizontal middle, since x + 80 is half of the
			// panel's 160 width.
			achievementHeader.print(LogicSwitch.GAME_WIDTH / 2 + 80, y - 15, true);
			achievementDescription.print(x + 1, y, false);
			if (image != null) {
				// Puts the icon in the panel's bottom-right corner with a 2-pixel margin: x + 160
				// - 30 - 2 = x + 128.
				draw.drawFixedSize(image, x + 160 - IMAGE_SIZE - 2, y + 150 - IMAGE_SIZE - 2, IMAGE_SIZE, IMAGE_SIZE, false);
			}
			draw.setOpacity(1);
		}
		gameEffect.print();
	}

	private boolean isTopNotch() {
		return notch == 0;
	}


	private boolean isBottomNotch() {
		// True when the list cannot scroll further down; with 12 achievements and 8 rows that is
		// notch == 4, and with fewer than 8 achievements it is always true.
		return AchievementType.values().length < textPositionList.size() || notch == AchievementType.values().length - textPositionList.size();
	}


	private boolean hasAchievement(int ordinal) {
		boolean hasAchievement;
		// Ordinals outside the enum, such as empty rows past the end, count as not earned instead
		// of indexing out of range.
		if (ordinal >= AchievementType.values().length || ordinal < 0) {
			hasAchievement = false;
		} else {
			AchievementType type = AchievementType.values()[ordinal];
			hasAchievement = getAchievementHandler().hasAchievement(type);
		}
		return hasAchievement;
	}


	private void setBasicPosition() {
		// Back button sits 10 pixels in from the bottom-right corner.
		backPosition.setX(LogicSwitch.GAME_WIDTH - backPosition.getWidth() - 10);
		backPosition.setY(LogicSwitch.GAME_HEIGHT - backPosition.getHeight() - 10);
		// First row starts at y = 20 * 5 / 2 = 50; the rows then stack 20 apart, ending with the
		// last row at 190.
		int y = FIELD_HEIGHT * 5 / 2;
		int x = LogicSwitch.GAME_WIDTH / 2 - WINDOW_WIDTH / 2;
		// Arrows are centred horizontally over the 100-wide list, with the up arrow 2 pixels above
		// the first row.
		upPosition.setX(x + FRAME_WIDTH / 2 - upPosition.getWidth() / 2);
		upPosition.setY(y - upPosition.getHeight() - 2);
		for (BasicPosition position : textPositionList) {
			position.setX(x);
			position.setY(y);
			y += FIELD_HEIGHT;
		}
		// After the loop y is 50 + 8 * 20 = 210, so the down arrow sits 2 pixels below the last
		// row.
		downPosition.setX(x + FRAME_WIDTH / 2 - downPosition.getWidth() / 2);
		downPosition.setY(y + 2);
	}
	
	@Override
	public void move() {
		// The on-screen controller is hidden every frame while this menu runs.
		getController().setVisible(false);
		switch (menuState) {
		case INIT:
			menuState = MenuState.NORMAL;
			gameEffect.setToDarkOpac(0);
		// INIT has no break, so the fade is cleared and input is read in the same frame.
		case NORMAL:
			KeyInput keyInput = getInput().getKeyInput();
			HashMap<Integer, BasicPosition> map = keyInput.getScreenTouch();
			if (!this.getAccessor().isVR()) {
				// Tapping the up arrow selects the top row, scrolls up one step if possible and
				// gives the list focus.
				if (!isTopNotch() && Collision.hitCheck(upPosition, map)) {
					selected = 0;
					addSound(SoundEffectParameters.STONE_POP);
					if(notch > 0) {
						notch--;
						addSound(SoundEffectParameters.STONE_POP);
					}
					optionState = OptionState.ACHIEVEMENT_SELECT;
					setAchievementText();
					// Clearing every key keeps this press from also triggering the key checks
					// below or the next frame.
					keyInput.unpressAllKeys();
				} else if (!isBottomNotch() && Collision.hitCheck(downPosition, map)) {
					selected = textPositionList.size() - 1;
					addSound(SoundEffectParameters.STONE_POP);
					notch++;
					if (AchievementType.values().length < textPositionList.size()) {
						notch = 0;
					} else if(notch > AchievementType.values().length - textPositionList.size()) {
						notch = AchievementType.values().length - textPositionList.size();
					}
					optionState = OptionState.ACHIEVEMENT_SELECT;
					setAchievementText();
					keyInput.unpressAllKeys();
				} else if (Collision.hitCheck(backPosition, map)) {
					menuState = MenuState.OUT;
					optionState = OptionState.BACK;
					addSound(SoundEffectParameters.SWITCH);
					setAchievementText();
					keyInput.unpressAllKeys();
				} else {
					// Tapping a row focuses the list on it; only the first row hit is taken.
					for	(int i = 0 ; i < textPositionList.size() ; i++) {
						BasicPosition position = textPositionList.get(i);
						if (Collision.hitCheck(position, map)) {
							selected = i;
							keyInput.unpressAllKeys();
							optionState = OptionState.ACHIEVEMENT_SELECT;
							addSound(SoundEffectParameters.SWITCH);
							setAchievementText();
							break;
						}
					}
				}
			}
			// Escape leaves the menu whichever control has focus.
			if(keyInput.isKeyPressed(KeyParameters.KEY_ESC)) {
				menuState = MenuState.OUT;
				optionState = OptionState.BACK;
				addSound(SoundEffectParameters.SWITCH);
				setAchievementText();
				keyInput.unpressAllKeys();
			}
			switch (optionState) {
			case ACHIEVEMENT_SELECT:
				// Moving up from the top row scrolls the list instead; the sound plays only when
				// something actually moved.
				if(keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
					selected--;
					if(selected < 0) {
						selected = 0;
						if(notch > 0) {
							notch--;
							addSound(SoundEffectParameters.STONE_POP);
						}
					} else {
						addSound(SoundEffectParameters.STONE_POP);
					}
					setAchievementText();
					keyInput.unpressAllKeys();
				} else if(keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
					// Moving down from the bottom row scrolls instead, clamped like the down
					// arrow, with no sound when already at the end.
					selected++;
					if(selected > textPositionList.size() - 1) {
						selected = textPositionList.size() - 1;
						notch++;
						if (AchievementType.values().length < textPositionList.size()) {
							notch = 0;
						} else if(notch > AchievementType.values().length - textPositionList.size()) {
							notch = AchievementType.values().length - textPositionList.size();
						} else {
							addSound(SoundEffectParameters.STONE_POP);
						}
					} else {
						addSound(SoundEffectParameters.STONE_POP);
					}
					setAchievementText();
					keyInput.unpressAllKeys();
				} else if(keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
					optionState = OptionState.BACK;
					keyInput.unpressAllKeys();
					addSound(SoundEffectParameters.STONE_POP);
					setAchievementText();
				}
				break;
			case BACK:
				// Start, jump or fire on the back button begins the fade-out.
				if(keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_JUMP, KeyParameters.KEY_FIRE)) {
					menuState = MenuState.OUT;
					keyInput.unpressAllKeys();
					addSound(SoundEffectParameters.SWITCH);
					setAchievementText();
				} else if(keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
					optionState = OptionState.ACHIEVEMENT_SELECT;
					keyInput.unpressAllKeys();
					addSound(SoundEffectParameters.STONE_POP);
					setAchievementText();
				}
				break;
			}
			break;
		case OUT:
			// The switch to the next logic waits until the fade to dark reports ready.
			gameEffect.setToDarkOpac(1);
			if (gameEffect.isReady()) {
				setLogic(this);
			}
			break;
		}
		// Runs in every state so fades keep advancing.
		gameEffect.move();
	}

	/**
	 * Rebuilds every label from selected, notch and optionState. The detail text and icon come
	 * from ordinal selected + notch only while the list has focus and that ordinal exists;
	 * otherwise they are cleared. Each row label gets the localized name of ordinal notch + i, or
	 * is blanked past the end of the enum.
	 */
	private void setAchievementText() {
		int currentSelect = selected + notch;
		if (optionState != OptionState.ACHIEVEMENT_SELECT) {
			achievementHeader.setText("");
			achievementDescription.setText("");
			image = null;
		} else if (currentSelect < AchievementType.values().length) {
			AchievementType type = AchievementType.values()[currentSelect];
			// Localization keys are the type's key with "-name" or "-description" appended.
			achievementHeader.setText(getLocalization(type.getLocalizationKey() + "-name"));
			achievementDescription.setText(getLocalization(type.getLocalizationKey() + "-description"));
			image = getAnimation(type.getType());
		} else {
			achievementHeader.setText("");
			achievementDescription.setText("");
			image = null;
		}
		for (int i = 0; i < textList.size(); i++) {
			ElfText text = textList.get(i);
			if (text != null) {
				if (AchievementType.values().length > notch + i) {
					AchievementType type = AchievementType.values()[notch + i];
					text.setText(getLocalization(type.getLocalizationKey() + "-name"));
				} else {
					text.setText("");
				}
			}
		}
	}


	@Override
	public void reset() {
		// Returns to the first row at the top of the list; menuState and optionState are left as
		// they are.
		selected = 0;
		notch = 0;
	}
	

	@Override
	public void loadAction() {
		// Do nothing
	}


	@Override
	public boolean isSkip() {
		return true;
	}


	@Override
	public Logic getNewLogic() {
		return Logic.MAIN_MENU;
	}
	
	@Override
	public boolean isPrint() {
		return !isSkip();
	}

	/**
	 * The fade-in, input-handling and fade-out phases driven by move.
	 */
	private enum MenuState {
		INIT,
		NORMAL,
		OUT
	}

	/**
	 * Which control has keyboard focus; BACK also hides the detail panel.
	 */
	private enum OptionState {
		ACHIEVEMENT_SELECT,
		BACK
	}
}
