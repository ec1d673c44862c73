/*
 * Runs the controller options screen: a fade-in, a list of entries chosen by keyboard or touch,
 * and a fade-out to the next screen. move drives a four-phase state machine. print draws the
 * entries with the selected one at full opacity, and setBasicPosition lays them out again each
 * frame according to which entries are selectable. The tilt and vibration toggles change only
 * local copies, which reach Settings and are saved only if the Save entry was confirmed, once the
 * fade-out ends. getNewLogic reports where to go next: the options screen unless a sub-screen was
 * picked.
 */
package se.norrodor.menu;

import java.util.HashMap;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.collision.Collision;
import se.norrodor.game.GameEffect;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.settings.Settings;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

public class ControllerMenu extends Menu implements LoadAction{

	/**
	 * Rate passed to setDarkRate for the fade effect.
	 */
	private final static float RATE = 0.10f;

	private Animation grey;

	/**
	 * Phase of the screen's life cycle; move advances it through INIT, IN, NORMAL, then OUT.
	 */
	private MenuState menuState;

	/**
	 * Entry currently highlighted; getNext and getPrevious move it only onto selectable entries.
	 */
	private ControllerState controllerState;

	private GameEffect gameEffect;

	/**
	 * Screen reported by getNewLogic after the fade-out. setProperties sets it to OPTIONS; only
	 * the mapping and screen-controller entries change it to something else.
	 */
	private Logic nextLogic;
	/**
	 * Working copies of the settings, loaded in setProperties and written back only on save.
	 */
	private boolean isVibration;
	private boolean isTilt;
	private ElfText on;
	private ElfText off;
	private ElfText back;

	private ElfText screenController;
	private BasicPosition screenControllerPosition;

	private ElfText controllerMapping;
	private BasicPosition controllerMappingPosition;

	private ElfText controllerMenu;

	private ElfText vibration;
	private BasicPosition vibrationPosition;

	private ElfText useTilt;
	private BasicPosition useTiltPosition;
	private BasicPosition backPosition;
	/**
	 * isSaveActive turns true on the first toggle, which shows the Save button and makes SAVE
	 * selectable; saveSettings marks that the fade-out should persist the copies.
	 */
	private boolean isSaveActive;
	private boolean saveSettings;
	private ElfText save;
	private BasicPosition savePosition;

	/**
	 * setAnimation must run first, because setProperties sizes the hit boxes from the text widths.
	 */
	public ControllerMenu(LogicSwitch logicSwitch) {
		super(logicSwitch);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		grey = getAnimation(AnimationType.COLOR_GREY);

		controllerMenu = getText(this.getLocalization("menu-controller"), FontType.LARGE_FONT, -1, true);
		vibration = getText(this.getLocalization("menu-vibration"), FontType.LARGE_FONT, -1, true);
		useTilt = getText(this.getLocalization("menu-tilt"), FontType.LARGE_FONT, -1, true);
		controllerMapping = getText(this.getLocalization("menu-controller-mapping"), FontType.LARGE_FONT, -1, true);
		screenController = getText(this.getLocalization("menu-screen-controller"), FontType.LARGE_FONT, -1, true);
		on = getText(this.getLocalization("menu-on"), FontType.NORMAL_FONT, -1, true);
		off = getText(this.getLocalization("menu-off"), FontType.NORMAL_FONT, -1, true);
		back = getText(this.getLocalization("menu-back"), FontType.LARGE_FONT, -1, true);

		save = getText(this.getLocalization("menu-save"), FontType.LARGE_FONT, -1, true);
		isSaveActive = false;
		saveSettings = false;
	}

	/**
	 * Also called by reset, so reopening the screen reloads the settings, drops unsaved toggles
	 * and restarts the fade and the selection.
	 */
	private void setProperties() {

		Settings settings = getSettings();

		isTilt = settings.isTilt();
		isVibration = settings.isVibrate();
		isSaveActive = false;
		saveSettings = false;

		nextLogic = Logic.OPTIONS;
		menuState = MenuState.INIT;
		controllerState = ControllerState.BACK;

		// Starting from BACK makes getNext wrap to the first selectable entry after it. Save was
		// just cleared, so that is CONTROLLER_MAPPING, which is always selectable.
		controllerState = getNext(controllerState);

		vibrationPosition = new BasicPosition(0, 0, vibration.getWidth(), vibration.getHeight());
		useTiltPosition = new BasicPosition(0, 0, useTilt.getWidth(), useTilt.getHeight());
		controllerMappingPosition = new BasicPosition(0, 0, controllerMapping.getWidth(), controllerMapping.getHeight());
		screenControllerPosition = new BasicPosition(0, 0, screenController.getWidth(), screenController.getHeight());
		backPosition = new BasicPosition(0, 0, back.getWidth(), back.getHeight());
		savePosition = new BasicPosition(0, 0, save.getWidth(), save.getHeight());

		// New effect set dark with RATE as its rate; INIT later targets opacity 0, so the screen
		// fades in.
		gameEffect = this.getNewGameEffect();
		gameEffect.setDark();
		gameEffect.setDarkRate(RATE);
		setBasicPosition();
	}

	/**
	 * Stacks the selectable entries 20 pixels apart from y = 45, centred horizontally, so an
	 * unsupported entry leaves no gap. With all four, y is 45, 65, 85 and 105; without screen
	 * controller, mapping is at 45, vibration at 65 and tilt at 85. Entries that are not
	 * selectable keep their earlier coordinates.
	 */
	private void setBasicPosition()
	{
		int length = 20;
		int start = 45;

		int count = 0;

		if (isChooseable(ControllerState.CONTROLLER_MAPPING))
		{
			controllerMappingPosition.setX( LogicSwitch.GAME_WIDTH / 2 - controllerMappingPosition.getWidth() / 2 );
			controllerMappingPosition.setY( start + count * length );
			count++;
		}

		if (isChooseable(ControllerState.SCREEN_CONTROLLER))
		{
			screenControllerPosition.setX( LogicSwitch.GAME_WIDTH / 2 - screenControllerPosition.getWidth() / 2 );
			screenControllerPosition.setY( start + count * length );
			count++;
		}

		if (isChooseable(ControllerState.VIBRATION))
		{
			vibrationPosition.setX( LogicSwitch.GAME_WIDTH / 2 - vibration.getWidth() / 2 );
			vibrationPosition.setY( start + count * length );
			count++;
		}

		if (isChooseable(ControllerState.USE_TILT))
		{
			useTiltPosition.setX( LogicSwitch.GAME_WIDTH / 2 - useTiltPosition.getWidth() / 2 );
			useTiltPosition.setY( start + count * length );
			count++;
		}

		// With Save shown, Back starts 30 pixels right of centre and Save ends 30 pixels left of
		// it, both 10 pixels above the bottom edge; otherwise Back alone is centred.
		if (isSaveActive)
		{
			backPosition.setX( LogicSwitch.GAME_WIDTH / 2 + 30 );
			backPosition.setY( LogicSwitch.GAME_HEIGHT - back.getHeight() - 10 );

			savePosition.setX( LogicSwitch.GAME_WIDTH / 2 - savePosition.getWidth() - 30 );
			savePosition.setY( LogicSwitch.GAME_HEIGHT - back.getHeight() - 10 );
		}
		else
		{
			backPosition.setX( LogicSwitch.GAME_WIDTH / 2 - back.getWidth() / 2 );
			backPosition.setY( LogicSwitch.GAME_HEIGHT - back.getHeight() - 10 );
		}
	}

	@Override
	public void print() {
		// Draw order matters: the grey backdrop comes first, then the title at y = 10, then the
		// entries, and the fade effect last so it covers everything.
		Draw draw = this.getDraw();

		draw.drawFixedSize(grey, 0, 0, LogicSwitch.GAME_WIDTH, LogicSwitch.GAME_HEIGHT, false);

		int x = LogicSwitch.GAME_WIDTH / 2 - controllerMenu.getWidth() / 2;
		int y = 10;

		controllerMenu.print(x, y);

		if (isChooseable(ControllerState.VIBRATION))
		{
			// Entries other than the selected one are drawn at half opacity, and opacity is set
			// back to 1 after each so it does not carry into later draws.
			if (controllerState != ControllerState.VIBRATION)
				draw.setOpacity(0.5f);

			x = (int)vibrationPosition.getX();
			y = (int)vibrationPosition.getY();

			vibration.print(x, y);

			// The on or off label goes 5 pixels right of the entry text and 1 pixel higher.
			if (isVibration)
				on.print(vibration.getWidth() + x + 5, y - 1);
			else
				off.print(vibration.getWidth() + x + 5, y - 1);

			draw.setOpacity(1.0f);
		}

		if (isChooseable(ControllerState.USE_TILT))
		{
			x = (int)useTiltPosition.getX();
			y = (int)useTiltPosition.getY();

			if (controllerState != ControllerState.USE_TILT)
				draw.setOpacity(0.5f);

			useTilt.print(x, y);

			if (isTilt)
				on.print(useTiltPosition.getWidth() + x + 5, y - 1);
			else
				off.print(useTiltPosition.getWidth() + x + 5, y - 1);

			draw.setOpacity(1.0f);
		}

		if (isChooseable(ControllerState.CONTROLLER_MAPPING))
		{
			if (controllerState != ControllerState.CONTROLLER_MAPPING)
				draw.setOpacity(0.5f);

			x = (int)controllerMappingPosition.getX();
			y = (int)controllerMappingPosition.getY();

			controllerMapping.print(x, y);
			draw.setOpacity(1.0f);
		}

		if (isChooseable(ControllerState.SCREEN_CONTROLLER))
		{
			if (controllerState != ControllerState.SCREEN_CONTROLLER)
				draw.setOpacity(0.5f);

			x = (int)screenControllerPosition.getX();
			y = (int)screenControllerPosition.getY();

			screenController.print(x, y);
			draw.setOpacity(1.0f);
		}

		if (isSaveActive)
		{
			if (controllerState != ControllerState.SAVE)
				draw.setOpacity(0.5f);

			x = (int)savePosition.getX();
			y = (int)savePosition.getY();

			save.print(x, y);
			draw.setOpacity(1.0f);
		}

		// Back is drawn unconditionally, as it is always selectable.
		if (controllerState != ControllerState.BACK)
			draw.setOpacity(0.5f);

		x = (int)backPosition.getX();
		y = (int)backPosition.getY();

		back.print(x, y);
		draw.setOpacity(1.0f);


		gameEffect.print();
	}

	@Override
	public void move() {
		KeyInput keyInput = getInput().getKeyInput();
		Settings settings = getSettings();

		// The on-screen controller is hidden on every frame this menu runs.
		getController().setVisible(false);

		switch (menuState) {
			case INIT:

				// If no entry besides Back can be chosen, the screen leaves at once with a refusal
				// sound, its fade target set to opaque.
				if (!hasValidState())
				{
					menuState = MenuState.OUT;
					gameEffect.setToDarkOpac(1.0);
					addSound(SoundEffectParameters.GAME_PLAYER_NOPE);
					break;
				}

				// No break here: INIT falls through into IN, so on a valid start the fade target
				// becomes transparent and the phase reaches NORMAL in the same frame.
				menuState = MenuState.IN;
				gameEffect.setToDarkOpac(0);
			case IN:
				menuState = MenuState.NORMAL;
				break;
			case NORMAL:

				if (keyInput.isKeyPressed(KeyParameters.KEY_ESC))
				{
					menuState = MenuState.OUT;
					addSound(SoundEffectParameters.SWITCH);
					// Clearing all keys after each handled press stops the checks that follow from
					// seeing the same press.
					keyInput.unpressAllKeys();
					break;
				}

				if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN))
				{
					controllerState = getNext(controllerState);
					keyInput.unpressAllKeys();
					addSound(SoundEffectParameters.STONE_POP);
				}
				else if (keyInput.isKeyPressed(KeyParameters.KEY_UP))
				{
					controllerState = getPrevious(controllerState);
					keyInput.unpressAllKeys();
					addSound(SoundEffectParameters.STONE_POP);
				}

				// Acts on the entry selected after navigation; because navigation cleared all
				// keys, a confirm pressed in the same frame as up or down is dropped.
				switch (controllerState)
				{
					case BACK:
						if (keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_JUMP, KeyParameters.KEY_FIRE))
						{
							menuState = MenuState.OUT;
							keyInput.unpressAllKeys();
							addSound(SoundEffectParameters.SWITCH);
						}
						break;
					case USE_TILT:

						// The tilt and vibration toggles accept Start or Fire but not Jump, flip
						// only the local copy, and reveal Save.
						if (keyInput.isKeyPressed(KeyParameters.KEY_START) || keyInput.isKeyPressed(KeyParameters.KEY_FIRE))
						{
							isTilt = !isTilt;
							isSaveActive = true;
							keyInput.unpressAllKeys();
						}

						break;
					case VIBRATION:
						if (keyInput.isKeyPressed(KeyParameters.KEY_START) || keyInput.isKeyPressed(KeyParameters.KEY_FIRE))
						{
							addSound(SoundEffectParameters.SWITCH);
							isVibration = !isVibration;
							keyInput.unpressAllKeys();
							isSaveActive = true;
						}
						break;
					case CONTROLLER_MAPPING:

						if (keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_JUMP, KeyParameters.KEY_FIRE)) {
							nextLogic = Logic.CONTROLLER_MAPPING;
							menuState = MenuState.OUT;
							keyInput.unpressAllKeys();
							addSound(SoundEffectParameters.SWITCH);
						}

						break;
					case SCREEN_CONTROLLER:
						if (keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_JUMP, KeyParameters.KEY_FIRE)) {
							nextLogic = Logic.SCREEN_CONTROLLER;
							menuState = MenuState.OUT;
							keyInput.unpressAllKeys();
							addSound(SoundEffectParameters.SWITCH);
						}
						break;
					// If SAVE is selected while Save is not shown, the selection falls back to
					// Back.
					case SAVE:
						if (!isSaveActive)
						{
							controllerState = ControllerState.BACK;
							break;
						}

						if (keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_JUMP, KeyParameters.KEY_FIRE))
						{
							menuState = MenuState.OUT;
							saveSettings = true;
							keyInput.unpressAllKeys();
							addSound(SoundEffectParameters.MAGIC);
						}
						break;
				}

				// Touch input is checked only outside VR. Each hit ends with a break that leaves
				// the outer switch, so at most one target acts per frame, tried in the order Save,
				// Back, tilt, vibration, mapping, screen controller. The Save check needs
				// isSaveActive because its box is placed only while Save is shown.
				HashMap<Integer, BasicPosition> map = keyInput.getScreenTouch();

				if (!this.getAccessor().isVR())
				{
					if (Collision.hitCheck(savePosition, map) && isSaveActive)
					{
						controllerState = ControllerState.SAVE;
						nextLogic = Logic.OPTIONS;
						this.vibrate(50);
						saveSettings = true;
						menuState = MenuState.OUT;
						addSound(SoundEffectParameters.MAGIC);
						keyInput.unpressAllKeys();
						break;
					}

					if (Collision.hitCheck(backPosition, map))
					{
						nextLogic = Logic.OPTIONS;
						this.vibrate(50);
						menuState = MenuState.OUT;
						addSound(SoundEffectParameters.SWITCH);
						keyInput.unpressAllKeys();
						controllerState = ControllerState.BACK;
						break;
					}

					if (Collision.hitCheck(useTiltPosition, map) && isChooseable(ControllerState.USE_TILT))
					{
						this.vibrate(50);
						addSound(SoundEffectParameters.SWITCH);
						controllerState = ControllerState.USE_TILT;
						isTilt = !isTilt;
						isSaveActive = true;
						keyInput.unpressAllKeys();
						break;
					}

					if (Collision.hitCheck(vibrationPosition, map) && isChooseable(ControllerState.VIBRATION))
					{
						this.vibrate(50);
						addSound(SoundEffectParameters.SWITCH);
						controllerState = ControllerState.VIBRATION;
						isVibration = !isVibration;
						isSaveActive = true;
						keyInput.unpressAllKeys();
						break;
					}

					if (Collision.hitCheck(controllerMappingPosition, map))
					{
						this.vibrate(50);
						nextLogic = Logic.CONTROLLER_MAPPING;
						menuState = MenuState.OUT;
						addSound(SoundEffectParameters.SWITCH);
						keyInput.unpressAllKeys();
						controllerState = ControllerState.CONTROLLER_MAPPING;
						break;
					}

					if (Collision.hitCheck(screenControllerPosition, map) && isChooseable(ControllerState.SCREEN_CONTROLLER) )
					{
						this.vibrate(50);
						nextLogic = Logic.SCREEN_CONTROLLER;
						menuState = MenuState.OUT;
						addSound(SoundEffectParameters.SWITCH);
						keyInput.unpressAllKeys();
						controllerState = ControllerState.SCREEN_CONTROLLER;
						break;
					}
				}

				break;
			case OUT:
				// Keeps the fade heading to opaque, whichever path led into OUT.
				if (gameEffect.getToDarkOpac() != 1)
					gameEffect.setToDarkOpac(1.0);

				// Control passes on only after the fade completes. Only then, and only if Save was
				// confirmed, do the copies go into Settings and get saved; leaving by Back or
				// Escape drops the toggles.
				if (gameEffect.isReady())
				{
					this.setLogic(this);

					if (saveSettings)
					{
						settings.setTilt(isTilt);
						settings.setVibrate(isVibration);
						settings.saveSettings();
					}
				}

				break;
		}

		// Runs in every phase: advances the fade and lays the entries out again, so Back moves
		// aside as soon as a toggle shows Save.
		gameEffect.move();
		setBasicPosition();
	}

	/**
	 * True when any entry other than BACK is selectable. The else pairs with the inner if, so BACK
	 * is skipped and the first other selectable entry ends the loop.
	 */
	private boolean hasValidState()
	{
		boolean result = false;

		for (ControllerState state : ControllerState.values())
		{
			if (isChooseable(state))
				if (state == ControllerState.BACK)
					continue;
				else
				{
					result = true;
					break;
				}
		}

		return result;
	}

	/**
	 * SAVE counts only while Save is shown; screen controller, vibration and tilt depend on what
	 * the base menu reports as supported.
	 */
	private boolean isChooseable(ControllerState state)
	{
		boolean result = false;

		switch (state)
		{
			case CONTROLLER_MAPPING:
				result = true;
				break;
			case SCREEN_CONTROLLER:
				result = supportsScreenController();
				break;
			case VIBRATION:
				result = supportsVibration();
				break;
			case USE_TILT:
				result = supportsTilt();
				break;
			case BACK:
				result = true;
				break;
			case SAVE:
				result = isSaveActive;
				break;
		}

		return result;
	}

	/**
	 * Searches forward by ordinal, wrapping to the first entry, until it finds a selectable one;
	 * the loop ends because BACK is always selectable. From USE_TILT the result is BACK. From BACK
	 * with Save hidden, it skips SAVE and wraps to CONTROLLER_MAPPING. A null state gives BACK.
	 */
	private ControllerState getNext(ControllerState state)
	{
		ControllerState result;

		if (state != null)
		{
			int length = ControllerState.values().length;
			int index = state.ordinal() + 1;

			if (index >= length)
				index = 0;

			while(true)
			{
				result = ControllerState.values()[index];

				if (isChooseable(result))
					break;

				index++;

				if (index >= length)
					index = 0;
			}
		}
		else
		{
			result = ControllerState.BACK;
		}

		return result;
	}

	/**
	 * Mirror of getNext, searching backwards and wrapping to the last entry; from
	 * CONTROLLER_MAPPING it lands on SAVE when Save is shown, otherwise on BACK.
	 */
	private ControllerState getPrevious(ControllerState state)
	{
		ControllerState result;

		if (state != null)
		{
			int length = ControllerState.values().length;
			int index = state.ordinal() - 1;

			if (index < 0)
				index = length - 1;

			while(true)
			{
				result = ControllerState.values()[index];

				if (isChooseable(result))
					break;

				index--;

				if (index < 0)
					index = length - 1;
			}
		}
		else
		{
			result = ControllerState.BACK;
		}

		return result;
	}


	@Override
	public void loadAction() {

	}

	@Override
	public boolean isSkip() {
		return true;
	}

	/**
	 * Life-cycle phases; IN is reached only by falling through from INIT, and it moves to NORMAL
	 * in that same frame.
	 */
	private enum MenuState {
		INIT, IN, NORMAL, OUT;
	}

	/**
	 * Declaration order is the up/down navigation order, which differs from the layout order in
	 * setBasicPosition. SAVE comes after BACK, so Down from Back reaches Save when it is shown.
	 */
	private enum ControllerState
	{
		CONTROLLER_MAPPING,
		SCREEN_CONTROLLER,
		VIBRATION,
		USE_TILT,
		BACK,
		SAVE,
	}

	@Override
	public Logic getNewLogic() {
		return nextLogic;
	}

	/**
	 * Derived from isSkip, so it is false while isSkip returns true.
	 */
	@Override
	public boolean isPrint() {
		return !this.isSkip();
	}

	/**
	 * Reinitialises through setProperties; the texts built by setAnimation are kept.
	 */
	@Override
	public void reset() {
		setProperties();
	}
}
