/*
 * Runs an options menu with controller, audio and back entries that fades in and out over the game
 * screen and hands control to audio and controller sub-menus. A caller invokes activate, then
 * calls move each tick to handle touch and key input and print to draw the current state.
 * menuState decides whether the main list or a sub-menu is driven, and printOpacity is shared so
 * both fade together. Choosing back enters OUT, which fades to zero, saves settings and returns to
 * IN_ACTIVE through reset. The controller entry is hidden, and skipped by navigation, whenever
 * controllerMenu.hasValidState() is false.
 */
package se.norrodor.menu;

import java.util.HashMap;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.collision.Collision;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.input.Input;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.main.logic.LogicSwitchAccessor;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.screen_controller.ScreenController;
import se.norrodor.settings.Settings;
import se.norrodor.sound.SoundEffect;
import se.norrodor.sound.SoundMidi;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.NumberUtil;

/**
 * Menu for Options.
 */
public class TransparentOptionsMenu {

	/**
	 * IN_ACTIVE draws and moves nothing; NORMAL shows the list; AUDIO and CONTROLLER delegate to a
	 * sub-menu; OUT fades the list away before reset.
	 */
	private enum MenuState {
		IN_ACTIVE, NORMAL, AUDIO, CONTROLLER, OUT
	}

	/**
	 * Ordinal order is the up/down navigation order in getNext and getPrevious, so reordering
	 * these constants changes both navigation and the entry that reset selects.
	 */
	private enum OptionState {
		CONTROLLER, AUDIO, BACK
	};

	private static final float OPACITY_RATE = 0.1f;
	private static final float OPACITY = 1f;
	private LogicSwitchAccessor accessor;
	private MenuState menuState;
	private OptionState state;
	private BasicPosition controllerPosition;
	private BasicPosition audioPosition;
	private BasicPosition backPosition;
	private TransparentAudioMenu audioMenu;
	private TransparentControllerMenu controllerMenu;
	private ElfText options;
	private ElfText controller;
	private ElfText audio;
	private ElfText back;
	/**
	 * Shared fade level, starting at the default 0, so the first activation fades in; it is left
	 * at or below zero after OUT, so later activations fade in again.
	 */
	private float printOpacity;

	public TransparentOptionsMenu(LogicSwitchAccessor accessor) {
		this.accessor = accessor;
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		options = getText(getLocalization("menu-options"), FontType.LARGE_FONT, -1, true);
		audio = getText(getLocalization("menu-audio"), FontType.LARGE_FONT, -1, true);
		controller = getText(getLocalization("menu-controller"), FontType.LARGE_FONT, -1, true);
		back = getText(getLocalization("menu-back"), FontType.LARGE_FONT, -1, true);
	}

	/**
	 * The sub-menus must exist before reset and setBasicPosition, because both ask
	 * controllerMenu.hasValidState().
	 */
	private void setProperties() {
		audioMenu = new TransparentAudioMenu(this);
		controllerMenu = new TransparentControllerMenu(this);
		reset();
		// Hit boxes take their size from the measured texts; their x and y are filled in by
		// setBasicPosition.
		audioPosition = new BasicPosition(0, 0, audio.getWidth(), audio.getHeight());
		controllerPosition = new BasicPosition(0, 0, controller.getWidth(), controller.getHeight());
		backPosition = new BasicPosition(0, 0, back.getWidth(), back.getHeight());
		setBasicPosition();
	}

	public void print() {
		int x, y;
		switch (menuState) {
		case NORMAL:
		case OUT:
			Draw draw = getDraw();

			// Unselected entries are drawn at half the current fade: at printOpacity 0.8 they show
			// at 0.4.
			float disableOpacity = printOpacity * 0.5f;
			draw.setOpacity(printOpacity);
			x = LogicSwitch.GAME_WIDTH / 2 - options.getWidth() / 2;
			y = 10;
			options.print(x, y);

			// The controller entry is drawn only when valid, which matches the rows laid out in
			// setBasicPosition.
			if (controllerMenu.hasValidState()) {
				x = (int) controllerPosition.getX();
				y = (int) controllerPosition.getY();
				draw.setOpacity(printOpacity);
				if (state != OptionState.CONTROLLER) {
					draw.setOpacity(disableOpacity);
				}
				controller.print(x, y);
			}
			x = (int) audioPosition.getX();
			y = (int) audioPosition.getY();
			draw.setOpacity(printOpacity);
			if (state != OptionState.AUDIO) {
				draw.setOpacity(disableOpacity);
			}
			audio.print(x, y);
			x = (int) backPosition.getX();
			y = (int) backPosition.getY();
			draw.setOpacity(printOpacity);
			if (state != OptionState.BACK) {
				draw.setOpacity(disableOpacity);
			}
			back.print(x, y);

			// Restores full opacity so later drawing by other code is not left faded.
			draw.setOpacity(OPACITY);
			break;
		case AUDIO:
			audioMenu.print(printOpacity);
			break;
		case CONTROLLER:
			controllerMenu.print(printOpacity);
			break;
		default:
			break;
		}
	}

	public void move() {
		KeyInput keyInput = getInput().getKeyInput();
		Settings settings = getSettings();
		// The on-screen controller is hidden on every tick while this menu is being moved.
		getController().setVisible(false);

		// Positions are recomputed every tick because controller validity can change, which shifts
		// the audio and back rows.
		setBasicPosition();
		if (menuState == MenuState.NORMAL) {
			// Touches are tested in the order back, controller, audio, and only the first hit
			// acts; a touch switches menuState without changing the highlighted entry.
			HashMap<Integer, BasicPosition> map = keyInput.getScreenTouch();
			if (Collision.hitCheck(backPosition, map)) {
				keyInput.unpressAllKeys();
				menuState = MenuState.OUT;
				addSound(SoundEffectParameters.SWITCH);
				vibrate(50);
			} else if (controllerMenu.hasValidState() && Collision.hitCheck(controllerPosition, map)) {
				keyInput.unpressAllKeys();
				addSound(SoundEffectParameters.SWITCH);
				menuState = MenuState.CONTROLLER;
				vibrate(50);
			} else if (Collision.hitCheck(audioPosition, map)) {
				keyInput.unpressAllKeys();
				addSound(SoundEffectParameters.SWITCH);
				menuState = MenuState.AUDIO;
				vibrate(50);
			}

			// Up and down move the highlight with wrap-around, skipping a hidden controller entry;
			// clearing all keys makes one press move one step.
			if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
				state = getPrevious(state);
				addSound(SoundEffectParameters.STONE_POP);
				keyInput.unpressAllKeys();
			} else if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
				state = getNext(state);
				addSound(SoundEffectParameters.STONE_POP);
				keyInput.unpressAllKeys();
			}
		}

		switch (menuState) {
		case NORMAL:
			printOpacity = (float) NumberUtil.getCloserTo(OPACITY, printOpacity, OPACITY_RATE);
			switch (state) {
			case CONTROLLER:
				// Start, jump or fire confirms the highlighted entry.
				if (keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_JUMP, KeyParameters.KEY_FIRE)) {
					menuState = MenuState.CONTROLLER;
					addSound(SoundEffectParameters.SWITCH);
					keyInput.unpressAllKeys();
				}
				break;
			case AUDIO:
				if (keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_JUMP, KeyParameters.KEY_FIRE)) {
					menuState = MenuState.AUDIO;
					addSound(SoundEffectParameters.SWITCH);
					keyInput.unpressAllKeys();
				}
				break;
			case BACK:
				if (keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_JUMP, KeyParameters.KEY_FIRE)) {
					menuState = MenuState.OUT;
					addSound(SoundEffectParameters.SWITCH);
					keyInput.unpressAllKeys();
				}
				break;
			}
			break;
		case AUDIO:
			printOpacity = (float) NumberUtil.getCloserTo(OPACITY, printOpacity, OPACITY_RATE);
			audioMenu.move();
			break;
		case CONTROLLER:
			printOpacity = (float) NumberUtil.getCloserTo(OPACITY, printOpacity, OPACITY_RATE);
			controllerMenu.move();
			break;
		case OUT:
			// OUT fades toward zero; when it gets there, settings are saved and reset returns the
			// menu to IN_ACTIVE, so isActive turns false.
			printOpacity = (float) NumberUtil.getCloserTo(0, printOpacity, OPACITY_RATE);
			if (printOpacity <= 0.0f) {
				settings.saveSettings();
				reset();
			}
			break;
		case IN_ACTIVE:
		default:
			break;
		}

	}

	public void activate() {
		menuState = MenuState.NORMAL;
	}

	/**
	 * True in every state except IN_ACTIVE, including OUT, so the caller keeps calling move until
	 * the fade-out finishes.
	 */
	public boolean isActive() {
		boolean isActive = false;
		switch (menuState) {
		case NORMAL:
		case AUDIO:
		case CONTROLLER:
		case OUT:
			isActive = true;
			break;
		case IN_ACTIVE:
		default:
			break;
		}
		return isActive;
	}

	/**
	 * Centres each entry horizontally and stacks rows 20 apart from y = 75. With a valid
	 * controller the rows are controller 75, audio 95, back 115; otherwise they are audio 75 and
	 * back 95.
	 */
	private void setBasicPosition() {
		final int spacing = 20;
		int row = 0;
		int startOffset = 75;
		if (controllerMenu.hasValidState()) {
			controllerPosition.setX(LogicSwitch.GAME_WIDTH / 2 - controller.getWidth() / 2);
			controllerPosition.setY(startOffset);
			row++;
		}
		audioPosition.setX(LogicSwitch.GAME_WIDTH / 2 - audio.getWidth() / 2);
		audioPosition.setY(row * spacing + startOffset);
		row++;
		backPosition.setX(LogicSwitch.GAME_WIDTH / 2 - back.getWidth() / 2);
		backPosition.setY(row * spacing + startOffset);
		row++;
	}

	/**
	 * getNext(BACK) wraps to index 0, so the menu opens with CONTROLLER highlighted, or AUDIO when
	 * the controller is not valid.
	 */
	private void reset() {
		menuState = MenuState.IN_ACTIVE;
		state = OptionState.BACK;
		state = getNext(state);
	}

	/**
	 * These protected helpers forward unchanged to the accessor, so code holding this menu reaches
	 * shared services through it.
	 */
	protected String getLocalization(String name) {
		return accessor.getLocalization(name);
	}

	protected ElfText getText(String text, FontType fontType, int maxWidth, boolean fromTop) {
		return accessor.getText(text, fontType, maxWidth, fromTop);
	}

	protected Settings getSettings() {
		return accessor.getSettings();
	}

	protected Input getInput() {
		return accessor.getInput();
	}

	protected ScreenController getController() {
		return accessor.getController();
	}

	protected ElfImage getImage(ImageParameters imageParameters) {
		return accessor.getImage(imageParameters);
	}

	protected Animation getAnimation(AnimationType animationType) {
		return accessor.getAnimation(animationType);
	}

	protected Animation getAnimation(int width, int height, int xStart, int yStart, int frames, double rate,
			ElfImage elfImage) {
		return accessor.getAnimation(width, height, xStart, yStart, frames, rate, elfImage);
	}

	protected Draw getDraw() {
		return accessor.getDraw();
	}

	protected void addSound(SoundEffectParameters soundParameters) {
		accessor.addSound(soundParameters);
	}

	protected void vibrate(int milliseconds) {
		accessor.vibrate(milliseconds);
	}

	protected SoundMidi getMidiSound() {
		return accessor.getMidiSound();
	}

	protected SoundEffect getSoundEffect() {
		return accessor.getSoundEffect();
	}

	protected boolean supportsVibration() {
		return accessor.supportsVibration();
	}

	protected boolean supportsTilt() {
		return accessor.supportsTilt();
	}

	protected boolean supportsScreenController() {
		return accessor.supportsScreenController();
	}

	/**
	 * Returns from a sub-menu to the main list; the sub-menus receive this instance when they are
	 * constructed.
	 */
	protected void setNormalMenuState() {
		menuState = MenuState.NORMAL;
	}

	/**
	 * Only CONTROLLER can be unavailable; every other option is always chooseable.
	 */
	private boolean isChooseable(OptionState optionState) {
		boolean isChooseableOption = true;
		switch (optionState) {
		case CONTROLLER:
			isChooseableOption = controllerMenu.hasValidState();
			break;
		default:
			break;
		}
		return isChooseableOption;
	}

	// Steps forward, wrapping around, to the next option that can be chosen
	private OptionState getNext(OptionState optionState) {
		// A null input returns BACK. The loop always ends because AUDIO and BACK are always
		// chooseable. For example, AUDIO gives BACK, and BACK wraps to CONTROLLER, or on to AUDIO
		// when the controller is not valid.
		OptionState chooseable = OptionState.BACK;
		if (optionState != null) {
			int index = optionState.ordinal();
			if (++index >= OptionState.values().length) {
				index = 0;
			}

			while (true) {
				chooseable = OptionState.values()[index];
				if (isChooseable(chooseable)) {
					break;
				}
				if (++index >= OptionState.values().length) {
					index = 0;
				}
			}
		}
		return chooseable;
	}

	// Steps backward, wrapping around, to the previous option that can be chosen
	private OptionState getPrevious(OptionState optionState) {
		// Mirrors getNext. AUDIO steps back to CONTROLLER, or wraps past it to BACK when the
		// controller is not valid; CONTROLLER wraps to BACK.
		OptionState chooseable = OptionState.BACK;
		if (optionState != null) {
			int index = optionState.ordinal();
			if (--index < 0) {
				index = OptionState.values().length - 1;
			}

			while (true) {
				chooseable = OptionState.values()[index];
				if (isChooseable(chooseable)) {
					break;
				}
				if (--index < 0) {
					index = OptionState.values().length - 1;
				}
			}
		}
		return chooseable;
	}

	public boolean isVR() {
		return accessor.isVR();
	}

}
