/*
 * Runs the options screen as a per-frame menu. At construction it builds localized text items and
 * lays them out in one centred column, where only the rows that `isChooseable` allows take a slot.
 * Each frame, `move` reads touches and keys and advances a small state machine: `MenuState` moves
 * from INIT to NORMAL to OUT, and `OptionState` tracks the highlighted row. `print` draws every
 * row, dimming all but the highlighted one. Toggles stay in local fields until Save writes them to
 * `Settings`. Leaving fades to dark, hands control on through `setLogic(this)`, and then calls
 * `reset` so the next visit starts from the stored settings.
 */
package se.norrodor.menu;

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
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.settings.Settings;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

/**
 * `loadAction` is empty, so nothing happens when the loader calls into this class.
 */
public class OptionsMenu extends Menu implements LoadAction {

	/**
	 * Drives the fade: `reset` darkens it, INIT targets opacity 0, and OUT targets 1. OUT waits
	 * for `isReady()` before switching logic, so the switch happens only after the fade completes.
	 */
	private GameEffect gameEffect;
	
	private ElfText options;
	private ElfText useAchievement;
	private ElfText useAllWeapons;
	private ElfText development;
	private ElfText back;
	private ElfText save;
	private ElfText on;
	private ElfText off;
	private ElfText graphics;
	private ElfText audio;
	private ElfText controller; 
	
	private ElfText language;
	private ElfText selectedLanguage;

	private BasicPosition useAchievementsPosition;
	private BasicPosition useAllWeaponsPosition;
	private BasicPosition developmentPosition;
	private BasicPosition backPosition;
	private BasicPosition savePosition;
	private BasicPosition graphicsPosition;
	private BasicPosition audioPosition;
	private BasicPosition controllerPosition;
	private BasicPosition languagePosition;
	private BasicPosition selectedLanguagePosition;

	private Animation grey;

	/**
	 * Local copies of three settings flags. `reset` loads them from `Settings`, and they are
	 * written back only on the Save path in the OUT case.
	 */
	private boolean isAchievement;
	private boolean isAllWeapons;
	private boolean isDevelopment;
	/**
	 * Read from settings once, clamped to 0..1 at the end of every `move`, and stored again only
	 * when saving.
	 */
	private double currentOpacity; 
	
	/**
	 * Returned by `getNewLogic` after the fade. Logic.OPTIONS marks the Save path: settings are
	 * persisted and this same screen is selected again.
	 */
	private Logic nextLogic;
	
	private Animation languageArrowLeft;
	private BasicPosition languageArrowLeftPosition;
	private Animation languageArrowRight;
	private BasicPosition languageArrowRightPosition;
	
	/**
	 * OptionState is the highlighted row and drives both dimming in `print` and what a confirm key
	 * does. MenuState is the screen phase.
	 */
	private OptionState state;
	private MenuState menuState;
	/**
	 * False after `reset`. Any toggle or language change sets it, which shows the Save button and
	 * moves Back to the right half of the bottom row.
	 */
	private boolean isSaveActive;
	
	
	/**
	 * `setAnimation` must run before `setProperties`, because the positions take their sizes from
	 * the text and arrow objects it creates.
	 */
	public OptionsMenu(LogicSwitch logicSwitch) {
		super(logicSwitch);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		Settings settings = getSettings();
		
		options = getText(getLocalization("menu-options"), FontType.LARGE_FONT, -1, true);
		
		useAchievement = getText(getLocalization("menu-achievement"), FontType.LARGE_FONT, -1, true);
		useAllWeapons = getText(getLocalization("menu-useallweapons"), FontType.LARGE_FONT, -1, true);

		back = getText(getLocalization("menu-back"), FontType.LARGE_FONT, -1, true);

		graphics = getText(getLocalization("menu-graphics"), FontType.LARGE_FONT, -1, true);
		audio = getText(getLocalization("menu-audio"), FontType.LARGE_FONT, -1, true);
		controller = getText(getLocalization("menu-controller"), FontType.LARGE_FONT, -1, true);
		
		development = getText(getLocalization("menu-development"), FontType.LARGE_FONT, -1, true);
		on = getText(getLocalization("menu-on"), FontType.NORMAL_FONT, -1, true);
		off = getText(getLocalization("menu-off"), FontType.NORMAL_FONT, -1, true);
		
		language = getText(getLocalization("menu-language"), FontType.LARGE_FONT, -1, true);
		selectedLanguage = getText(settings.getLocalization().getCurrentLanguageName(), FontType.NORMAL_FONT, -1, true); 

		save = getText(getLocalization("menu-save"), FontType.LARGE_FONT, -1, true);
		
		grey = getAnimation(AnimationType.COLOR_GREY);

		// Both arrows use the same tile frame. `print` tells them apart only through the last
		// argument it passes to `drawImage`.
		languageArrowLeft = getAnimation(12, 13, 144, 21, 1, 1, getImage(ImageParameters.OTHER_IMAGES_TILE01));
		languageArrowRight = getAnimation(12, 13, 144, 21, 1, 1, getImage(ImageParameters.OTHER_IMAGES_TILE01));
	}

	/**
	 * `gameEffect` is created before `reset` because `reset` calls `setDark` on it. Every position
	 * starts at (0,0) with its item's size, and `setBasicPosition` fills in the coordinates
	 * afterwards.
	 */
	private void setProperties() {
		gameEffect = getNewGameEffect();
		gameEffect.setDarkRate(0.1f);

		reset();
		
		useAchievementsPosition = new BasicPosition(0, 0, useAchievement.getWidth(), useAchievement.getHeight());
		useAllWeaponsPosition = new BasicPosition(0, 0, useAllWeapons.getWidth(), useAllWeapons.getHeight());
		
		backPosition = new BasicPosition(0, 0, back.getWidth(), back.getHeight());
		
		developmentPosition = new BasicPosition(0, 0, development.getWidth(), development.getHeight());
		audioPosition = new BasicPosition(0, 0, audio.getWidth(), audio.getHeight());
		controllerPosition = new BasicPosition(0, 0, controller.getWidth(), controller.getHeight());
		languagePosition = new BasicPosition(0, 0, language.getWidth(), language.getHeight());
		selectedLanguagePosition = new BasicPosition(0, 0, selectedLanguage.getWidth(), selectedLanguage.getHeight());
		
		// The opacity is copied here, once per construction; `reset` does not read it again.
		currentOpacity = getSettings().getScreenControllerOpacity();
		
		languageArrowLeftPosition = new BasicPosition(0, 0, languageArrowLeft.getWidth(), languageArrowLeft.getHeight());
		languageArrowRightPosition = new BasicPosition(0, 0, languageArrowRight.getWidth(), languageArrowRight.getHeight());
		
		graphicsPosition = new BasicPosition(0, 0, graphics.getWidth(), graphics.getHeight());
		
		savePosition = new BasicPosition(0, 0, save.getWidth(), save.getHeight());

		setBasicPosition();
	}
	
	/**
	 * Stacks the visible rows from y=40 at 20px steps and centres each one horizontally. Hidden
	 * rows take no index, so they leave no gap. Example: in production with development off,
	 * USE_ALL_WEAPONS and DEVELOPMENT are hidden, giving achievement y=40, graphics 60, audio 80,
	 * controller 100, language 120 and the selected-language row 140. Positions of hidden rows are
	 * never updated, which is why every touch test in `move` also checks `isChooseable`.
	 */
	private void setBasicPosition() {
		int shift = 20;
		int begin = 40;
		int index = 0;

		if (isChooseable(OptionState.USE_ACHIEVEMENT)) {
			useAchievementsPosition.setX(LogicSwitch.GAME_WIDTH / 2 - useAchievement.getWidth() / 2);
			useAchievementsPosition.setY(begin + (index++) * shift);
		}
		if (isChooseable(OptionState.USE_ALL_WEAPONS)) {
			useAllWeaponsPosition.setX(LogicSwitch.GAME_WIDTH / 2 - useAllWeapons.getWidth() / 2);
			useAllWeaponsPosition.setY(begin + (index++) * shift);
		}
		if (isChooseable(OptionState.DEVELOPMENT)) {
			developmentPosition.setX(LogicSwitch.GAME_WIDTH / 2 - development.getWidth() / 2);
			developmentPosition.setY(begin + (index++) * shift);
		}
		
		if (isChooseable(OptionState.GRAPHICS)) {
			graphicsPosition.setX(LogicSwitch.GAME_WIDTH / 2 - graphics.getWidth() / 2);
			graphicsPosition.setY(begin + (index++) * shift);
		}
		if (isChooseable(OptionState.AUDIO)) {
			audioPosition.setX(LogicSwitch.GAME_WIDTH / 2 - audio.getWidth() / 2);
			audioPosition.setY(begin + (index++) * shift);
		}
		if (isChooseable(OptionState.CONTROLLER)) {
			controllerPosition.setX(LogicSwitch.GAME_WIDTH / 2 - controller.getWidth() / 2);
			controllerPosition.setY(begin + (index++) * shift);
		}
		// The language option takes two rows: the label row and a row holding the selected name
		// between the arrows. The index advances only after the second row.
		if (isChooseable(OptionState.LANGUAGE)) {
			languagePosition.setX(LogicSwitch.GAME_WIDTH / 2 - language.getWidth() / 2);
			languagePosition.setY(begin + (index++) * shift);
			// The width is refreshed here because the selected language text changes when the
			// language is cycled, and the arrow offsets depend on it.
			selectedLanguagePosition.setWidth(selectedLanguage.getWidth());
			selectedLanguagePosition.setHeight(selectedLanguage.getHeight());
			selectedLanguagePosition.setX(LogicSwitch.GAME_WIDTH / 2 - selectedLanguage.getWidth() / 2);
			selectedLanguagePosition.setY(begin + (index) * shift);
			
			// arrows share the row of the selected language
			languageArrowLeftPosition.setX(LogicSwitch.GAME_WIDTH / 2 - languageArrowLeft.getWidth() - selectedLanguagePosition.getWidth() / 2 - 5);
			languageArrowLeftPosition.setY(begin + (index) * shift);
			languageArrowRightPosition.setX(LogicSwitch.GAME_WIDTH / 2 + selectedLanguagePosition.getWidth() / 2 + 5);
			languageArrowRightPosition.setY(begin + (index++) * shift);
		}
		
		// With Save shown, Save ends 30px left of the centre and Back starts 30px right of it.
		// Both use Back's height for y, so they sit on the same baseline 5px above the bottom
		// edge.
		if (isSaveActive) {
			backPosition.setX(LogicSwitch.GAME_WIDTH / 2 + 30);
			backPosition.setY(LogicSwitch.GAME_HEIGHT - back.getHeight() - 5);
			savePosition.setX(LogicSwitch.GAME_WIDTH / 2 - savePosition.getWidth() - 30);
			savePosition.setY(LogicSwitch.GAME_HEIGHT - back.getHeight() - 5);
		} else {
			backPosition.setX(LogicSwitch.GAME_WIDTH / 2 - back.getWidth() / 2);
			backPosition.setY(LogicSwitch.GAME_HEIGHT - back.getHeight() - 5);
		}
	}
	
	/**
	 * Draws the grey backdrop first and the fade overlay last, so the fade covers the whole menu.
	 */
	@Override
	public void print() {
		Draw draw = getDraw();
		int x;
		int y;
		// Lifts the on/off labels by 1px against their row text.
		int smallShift = -1;

		draw.drawFixedSize(grey, 0, 0, LogicSwitch.GAME_WIDTH, LogicSwitch.GAME_HEIGHT, false);

		x = LogicSwitch.GAME_WIDTH / 2 - options.getWidth() / 2;
		y = 10;
		options.print(x, y); 

		// Each block dims only when its row is not highlighted, then restores opacity to 1 so
		// later items are not drawn at half opacity.
		if (isChooseable(OptionState.USE_ACHIEVEMENT)) {
			if (state != OptionState.USE_ACHIEVEMENT) {
				draw.setOpacity(0.5f);
			}
			x = (int) useAchievementsPosition.getX();
			y = (int) useAchievementsPosition.getY();
			useAchievement.print(x, y);
			if (isAchievement) {
				on.print(x + useAchievement.getWidth() + 5, y + smallShift);
			} else {
				off.print(x + useAchievement.getWidth() + 5, y + smallShift);
			}
			draw.setOpacity(1f);
		}

		if (isChooseable(OptionState.USE_ALL_WEAPONS)) {
			x = (int) useAllWeaponsPosition.getX();
			y = (int) useAllWeaponsPosition.getY();
			if (state != OptionState.USE_ALL_WEAPONS) {
				draw.setOpacity(0.5f);
			}
			useAllWeapons.print(x, y);
			if (isAllWeapons) {
				on.print(x + useAllWeapons.getWidth() + 5, y + smallShift);
			} else {
				off.print(x + useAllWeapons.getWidth() + 5, y + smallShift);
			}
			draw.setOpacity(1f);
		}
		
		if (isChooseable(OptionState.DEVELOPMENT)) {
			x = (int) developmentPosition.getX();
			y = (int) developmentPosition.getY();
			if (state != OptionState.DEVELOPMENT) {
				draw.setOpacity(0.5f);
			}
			development.print(x, y);
			if (isDevelopment) {
				// Placed using the position's width, which `setProperties` set from the
				// development text, so it matches the other rows.
				on.print(x + developmentPosition.getWidth() + 5, y + smallShift);
			} else {
				off.print(x + developmentPosition.getWidth() + 5, y + smallShift);
			}
			draw.setOpacity(1f);
		}
		
		if (isChooseable(OptionState.GRAPHICS)) {
			x = (int) graphicsPosition.getX();
			y = (int) graphicsPosition.getY();
			if (state != OptionState.GRAPHICS) {
				draw.setOpacity(0.5f);
			}
			graphics.print(x, y);
			draw.setOpacity(1f);
		}
		
		if (isChooseable(OptionState.AUDIO)) {
			x = (int) audioPosition.getX();
			y = (int) audioPosition.getY();
			if (state != OptionState.AUDIO) {
				draw.setOpacity(0.5f);
			}
			audio.print(x, y);
			draw.setOpacity(1f);
		}
		
		if (isChooseable(OptionState.CONTROLLER)) {
			x = (int) controllerPosition.getX();
			y = (int) controllerPosition.getY();
			if (state != OptionState.CONTROLLER) {
				draw.setOpacity(0.5f);
			}
			controller.print(x, y);
			draw.setOpacity(1f);
		}
		
		if (isChooseable(OptionState.LANGUAGE)) {
			if (state != OptionState.LANGUAGE) {
				draw.setOpacity(0.5f);
			}
			x = (int) languagePosition.getX();
			y = (int) languagePosition.getY();
			language.print(x, y);
			
			x = (int) selectedLanguagePosition.getX();
			y = (int) selectedLanguagePosition.getY();
			selectedLanguage.print(x, y);
			
			x = (int) languageArrowLeftPosition.getX();
			y = (int) languageArrowLeftPosition.getY();
			draw.drawImage(languageArrowLeft, x, y, true);
			x = (int) languageArrowRightPosition.getX();
			y = (int) languageArrowRightPosition.getY();
			draw.drawImage(languageArrowRight, x, y, false);
			
			draw.setOpacity(1f);
		}
		
		// Save is drawn only while a change is pending; otherwise Back alone appears, centred.
		if (isSaveActive) {
			x = (int) savePosition.getX();
			y = (int) savePosition.getY();
			if (state != OptionState.SAVE) {
				draw.setOpacity(0.5f);
			}
			save.print(x, y);
			draw.setOpacity(1f);
			
			x = (int) backPosition.getX();
			y = (int) backPosition.getY();
			if (state != OptionState.BACK) {
				draw.setOpacity(0.5f);
			}
			back.print(x, y);
			draw.setOpacity(1f);
		} else {
			x = (int) backPosition.getX();
			y = (int) backPosition.getY();
			if (state != OptionState.BACK) {
				draw.setOpacity(0.5f);
			}
			back.print(x, y);
			draw.setOpacity(1f);
		}
		
		gameEffect.print();
	}

	/**
	 * Handles one frame. Touch is read first, then up/down/left/right navigation, then the phase
	 * switch. Layout is recomputed at the start and end of the frame so that language changes made
	 * during the frame are placed correctly.
	 */
	@Override
	public void move() {
		KeyInput keyInput = getInput().getKeyInput();
		Settings settings = getSettings();

		getController().setVisible(false);
		
		setBasicPosition();

		if (menuState == MenuState.NORMAL) {
			HashMap<Integer, BasicPosition> map = keyInput.getScreenTouch();
			// Touch is ignored in VR. The hit tests form one else-if chain, so at most one touched
			// item is handled per frame. Back comes first and takes precedence.
			if (!getAccessor().isVR()) {
				if (Collision.hitCheck(backPosition, map)) {
					vibrate(50);
					state = OptionState.BACK;
					menuState = MenuState.OUT;
					nextLogic = Logic.MAIN_MENU;
					addSound(SoundEffectParameters.SWITCH);
					keyInput.unpressAllKeys();
				} else if (isSaveActive && Collision.hitCheck(savePosition, map)) {
					vibrate(50);
					// Tapping Save sets state to BACK and nextLogic to OPTIONS, which the OUT case
					// treats as the signal to persist.
					state = OptionState.BACK;
					menuState = MenuState.OUT;
					nextLogic = Logic.OPTIONS;
					addSound(SoundEffectParameters.MAGIC);
					keyInput.unpressAllKeys();
				} else if (Collision.hitCheck(useAchievementsPosition, map) && isChooseable(OptionState.USE_ACHIEVEMENT)) {
					vibrate(50);
					addSound(SoundEffectParameters.SWITCH);
					state = OptionState.USE_ACHIEVEMENT;
					isAchievement = !isAchievement;
					keyInput.unpressAllKeys();
					isSaveActive = true;
				} else if (Collision.hitCheck(useAllWeaponsPosition, map) && isChooseable(OptionState.USE_ALL_WEAPONS)) {
					vibrate(50);
					addSound(SoundEffectParameters.SWITCH);
					state = OptionState.USE_ALL_WEAPONS;
					isAllWeapons = !isAllWeapons;
					keyInput.unpressAllKeys();
					isSaveActive = true;
				} else if (Collision.hitCheck(graphicsPosition, map) && isChooseable(OptionState.GRAPHICS)) {
					vibrate(50);
					state = OptionState.GRAPHICS;
					menuState = MenuState.OUT;
					nextLogic = Logic.GRAPHICS_OPTIONS;
					addSound(SoundEffectParameters.SWITCH);
					keyInput.unpressAllKeys();
				} else if (Collision.hitCheck(audioPosition, map) && isChooseable(OptionState.AUDIO)) {
					vibrate(50);
					state = OptionState.AUDIO;
					menuState = MenuState.OUT;
					nextLogic = Logic.AUDIO_OPTIONS;
					addSound(SoundEffectParameters.SWITCH);
					keyInput.unpressAllKeys();
				} else if (Collision.hitCheck(controllerPosition, map) && isChooseable(OptionState.CONTROLLER)) {
					vibrate(50);
					state = OptionState.CONTROLLER;
					menuState = MenuState.OUT;
					nextLogic = Logic.CONTROLLER_MENU;
					addSound(SoundEffectParameters.SWITCH);
					keyInput.unpressAllKeys();
				} else if (Collision.hitCheck(developmentPosition, map) && isChooseable(OptionState.DEVELOPMENT)) {
					vibrate(50);
					addSound(SoundEffectParameters.SWITCH);
					state = OptionState.DEVELOPMENT;
					isDevelopment = !isDevelopment;
					keyInput.unpressAllKeys();
					isSaveActive = true;
				} else if (Collision.hitCheck(languagePosition, map) && isChooseable(OptionState.LANGUAGE)) {
					vibrate(50);
					state = OptionState.LANGUAGE;
					addSound(SoundEffectParameters.SWITCH);
					keyInput.unpressAllKeys();
				} else if (Collision.hitCheck(languageArrowLeftPosition, map) && isChooseable(OptionState.LANGUAGE)) {
					vibrate(10);
					state = OptionState.LANGUAGE;
					addSound(SoundEffectParameters.STONE_POP);
					settings.setPreviousLanguage();
					selectedLanguage.setText(settings.getLocalization().getCurrentLanguageName());
					setBasicPosition();
					keyInput.unpressAllKeys();
					isSaveActive = true;
				} else if (Collision.hitCheck(languageArrowRightPosition, map) && isChooseable(OptionState.LANGUAGE)) {
					vibrate(10);
					state = OptionState.LANGUAGE;
					addSound(SoundEffectParameters.STONE_POP);
					settings.setNextLanguage();
					selectedLanguage.setText(settings.getLocalization().getCurrentLanguageName());
					setBasicPosition();
					keyInput.unpressAllKeys();
					isSaveActive = true;
				}
				
			}
		}
		
		if (menuState == MenuState.NORMAL) {
			// List rows move with up/down. Back and Save form a separate group in which left and
			// right choose between them.
			if (state != OptionState.BACK && state != OptionState.SAVE) {
				if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
					state = getPrevious(state);
					addSound(SoundEffectParameters.STONE_POP);
					keyInput.unpressAllKeys();
				} else if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
					state = getNext(state);
					addSound(SoundEffectParameters.STONE_POP);
					keyInput.unpressAllKeys();
				}
			} else {
				// Without a pending change, Save does not exist, so the selection is pinned to
				// BACK.
				if (!isSaveActive) {
					state = OptionState.BACK;
				} else if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
					state = OptionState.SAVE;
					addSound(SoundEffectParameters.STONE_POP);
					keyInput.unpressAllKeys();
				} else if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
					state = OptionState.BACK;
					addSound(SoundEffectParameters.STONE_POP);
					keyInput.unpressAllKeys();
				}	
				
				// Up/down also works from the bottom row. `getNext` from BACK or SAVE wraps to
				// USE_ACHIEVEMENT. `getPrevious` from BACK lands on LANGUAGE, or on CONTROLLER
				// when there is only one language. `getPrevious` from SAVE lands on BACK.
				if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
					keyInput.unpressAllKeys();
					addSound(SoundEffectParameters.STONE_POP);
					state = getPrevious(state);
				} else if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
					keyInput.unpressAllKeys();
					addSound(SoundEffectParameters.STONE_POP);
					state = getNext(state);
				}
			}
		}

		switch (menuState) {
		// Starts the fade towards opacity 0. `getNext(BACK)` skips SAVE, which is never
		// chooseable, wraps to index 0, and lands on USE_ACHIEVEMENT, which is always chooseable.
		case INIT:
			if (gameEffect.getToDarkOpac() != 0) {
				gameEffect.setToDarkOpac(0);
			}
			menuState = MenuState.NORMAL;
			state = OptionState.BACK;
			state = getNext(state);
			break;
		case NORMAL:
			// Escape leaves for the main menu without saving. The break skips the per-row handling
			// for this frame.
			if (keyInput.isKeyPressed(KeyParameters.KEY_ESC)) {
				menuState = MenuState.OUT;
				nextLogic = Logic.MAIN_MENU;
				addSound(SoundEffectParameters.SWITCH);
				keyInput.unpressAllKeys();
				break;
			}
			
			switch (state) {
			case USE_ACHIEVEMENT:
				if (keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP)) {
					addSound(SoundEffectParameters.SWITCH);
					isAchievement = !isAchievement;
					keyInput.unpressAllKeys();
					isSaveActive = true;
				}
				break;
			case USE_ALL_WEAPONS:
				if (keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP)) {
					addSound(SoundEffectParameters.SWITCH);
					isAllWeapons = !isAllWeapons;
					keyInput.unpressAllKeys();
					isSaveActive = true;
				}
				break;
			case DEVELOPMENT:
				if (keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP)) {
					addSound(SoundEffectParameters.SWITCH);
					isDevelopment = !isDevelopment;
					keyInput.unpressAllKeys();
					isSaveActive = true;
				}
				break;
			case GRAPHICS:
				if (keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP)) {
					menuState = MenuState.OUT;
					nextLogic = Logic.GRAPHICS_OPTIONS;
					addSound(SoundEffectParameters.SWITCH);
					keyInput.unpressAllKeys();
				}
				break;
			case AUDIO:
				if (keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP)) {
					menuState = MenuState.OUT;
					nextLogic = Logic.AUDIO_OPTIONS;
					addSound(SoundEffectParameters.SWITCH);
					keyInput.unpressAllKeys();
				}
				break;
			case CONTROLLER:
				if (keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP)) {
					menuState = MenuState.OUT;
					nextLogic = Logic.CONTROLLER_MENU;
					addSound(SoundEffectParameters.SWITCH);
					keyInput.unpressAllKeys();
				}
				break;
			// Left and right cycle the language the same way the arrow taps do, and they also mark
			// a change as pending.
			case LANGUAGE:
				if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
					settings.setPreviousLanguage();
					selectedLanguage.setText(settings.getLocalization().getCurrentLanguageName());
					setBasicPosition();
					addSound(SoundEffectParameters.STONE_POP);
					keyInput.unpressAllKeys();
					isSaveActive = true;
				} else if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
					settings.setNextLanguage();
					selectedLanguage.setText(settings.getLocalization().getCurrentLanguageName());
					setBasicPosition();
					addSound(SoundEffectParameters.STONE_POP);
					keyInput.unpressAllKeys();
					isSaveActive = true;
				}
				break;
			case BACK:
				if (keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP)) {
					menuState = MenuState.OUT;
					nextLogic = Logic.MAIN_MENU;
					addSound(SoundEffectParameters.SWITCH);
					keyInput.unpressAllKeys();
				}
				break;
			case SAVE:
				if (keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP)) {
					menuState = MenuState.OUT;
					nextLogic = Logic.OPTIONS;
					// State is reset to BACK so the highlight no longer sits on Save, which will
					// not exist after `reset`.
					state = OptionState.BACK;
					addSound(SoundEffectParameters.MAGIC);
					keyInput.unpressAllKeys();
				}
				break;
			default:
				break;
			}
			break;
		case OUT:
			// Targets full dark. The rest waits for `isReady()`, so this branch runs over several
			// frames.
			if (gameEffect.getToDarkOpac() != 1) {
				gameEffect.setToDarkOpac(1);
			}
			if (gameEffect.isReady()) {
				// Only the Save path reloads localization and writes the three flags and the
				// opacity before `saveSettings`. Back and Escape write none of these.
				if (nextLogic == Logic.OPTIONS) {
					settings.getLocalization().loadLocalization();
					settings.setAchievement(isAchievement);
					settings.setAllWeapons(isAllWeapons);
					settings.setDevelopment(isDevelopment);
					settings.setScreenControllerOpacity((float)currentOpacity);
					settings.saveSettings();
				}
				// `reset` runs after the switch, so a later visit starts in INIT with fresh copies
				// of the settings.
				setLogic(this);
				reset();
			}
			break;
		default:
			break;
		}
		gameEffect.move();

		if (currentOpacity < 0) {
			currentOpacity = 0;
		} else if (currentOpacity > 1) {
			currentOpacity = 1;
		}
		
		// Awarded once, the first time the local toggle is off. The achievement flag is switched
		// on just around the award and then set back to what it was.
		if (!isAchievement && !getAchievementHandler().hasAchievement(AchievementType.TURNED_OFF_ACHIEVEMENTS)) {
			// Inside this block, the local boolean shadows the `useAchievement` text field.
			boolean useAchievement = settings.isUseAchievement();
			settings.setAchievement(true);
			addAchievement(AchievementType.TURNED_OFF_ACHIEVEMENTS);
			settings.setAchievement(useAchievement);
		}
		
		setBasicPosition();
	}

	/**
	 * Copies the three flags from settings, darkens the effect, hides Save, and restarts in INIT.
	 * INIT then moves the highlight to the first chooseable row.
	 */
	@Override
	public void reset() {
		Settings settings = getSettings();
		
		isAchievement = settings.isUseAchievement();
		isAllWeapons = settings.isAllWeapons();
		isDevelopment = settings.isDevelopment();
		
		gameEffect.setDark();
		isSaveActive = false;
		menuState = MenuState.INIT;
		state = OptionState.USE_ACHIEVEMENT;
	}

	@Override
	public void loadAction() {
	}

	@Override
	public boolean isSkip() {
		return true;
	}

	/**
	 * `isSkip` always returns true, so this always returns false.
	 */
	@Override
	public boolean isPrint() {
		return !isSkip();
	}

	@Override
	public Logic getNewLogic() {
		return nextLogic;
	}
	
	/**
	 * SAVE falls to the default case and is never chooseable, so `getNext` and `getPrevious` never
	 * stop on it; it is reached only with the left key. USE_ALL_WEAPONS follows the stored
	 * development setting, not the local toggle, so toggling Development shows or hides that row
	 * only after a save.
	 */
	private boolean isChooseable(OptionState state) {
		boolean chooseable = false;
		
		switch (state) {
		case USE_ACHIEVEMENT:
			chooseable = true;
			break;
		case USE_ALL_WEAPONS:
			chooseable = getSettings().isDevelopment();
			break;
		case DEVELOPMENT:
			if (!getSettings().isProduction()) {
				chooseable = true;
			}
			break;
		case GRAPHICS:
		case AUDIO:
		case CONTROLLER:
		case BACK:
			chooseable = true;
			break;
		case LANGUAGE:
			chooseable = getSettings().getLocalization().hasMultipleLanguages();
			break;
		default:
			break;
		}
		
		return chooseable;
	}
	
	/**
	 * Walks forward in enum order, wrapping at the end, until a chooseable state appears. The loop
	 * always ends because USE_ACHIEVEMENT is always chooseable. Example: from CONTROLLER with one
	 * language, LANGUAGE is skipped and BACK is returned. A null state gives BACK.
	 */
	private OptionState getNext(OptionState state) {
		OptionState nextState;
		if (state != null) {
			int index = state.ordinal() + 1;
			
			if (index >= OptionState.values().length) {
				index = 0;
			}

			while (true) {
				nextState = OptionState.values()[index];

				if (isChooseable(nextState)) {
					return nextState;
				}

				index++;
				if (index >= OptionState.values().length) {
					index = 0;
				}
			}
		} else {
			nextState = OptionState.BACK;
		}
	
		return nextState;
	}
	
	/**
	 * Same walk backwards. Example: from USE_ACHIEVEMENT the index goes to -1, wraps to SAVE,
	 * which is skipped, and BACK is returned.
	 */
	private OptionState getPrevious(OptionState state) {
		OptionState nextState;
		if (state != null) {
			int index = state.ordinal() - 1;
			
			if (index < 0) {
				index = OptionState.values().length -1;
			}

			while (true) {
				nextState = OptionState.values()[index];
				
				if (isChooseable(nextState)) {
					return nextState;
				}

				index--;
				if (index < 0) {
					index = OptionState.values().length -1;
				}
			}
		} else {
			nextState = OptionState.BACK;
		}
		
		return nextState;
	}
	
	/**
	 * Returns true as soon as any row other than BACK is chooseable. Since USE_ACHIEVEMENT always
	 * is, the shown code always returns true.
	 */
	public boolean hasValidState() {
		boolean valid = false;
		
		for (OptionState state : OptionState.values()) {
			if (isChooseable(state) && state != OptionState.BACK) {
				valid = true;
				break;
			}
		}
		
		return valid;
	}

	/**
	 * The declaration order is the navigation order used by `getNext` and `getPrevious`. It
	 * matches the top-to-bottom order of `setBasicPosition`, with BACK and SAVE on the bottom row.
	 */
	private enum OptionState {
		USE_ACHIEVEMENT,
		USE_ALL_WEAPONS,
		DEVELOPMENT,
		GRAPHICS,
		AUDIO,
		CONTROLLER,
		LANGUAGE,
		BACK,
		SAVE;
	}

	/**
	 * INIT runs for one frame. NORMAL accepts input. OUT fades out and then switches logic.
	 */
	private enum MenuState {
		INIT,
		NORMAL,
		OUT;
	}

}
