/*
 * Runs the controller submenu of the options menu, where the player toggles vibration and tilt
 * control on rows shown only when the device supports them, plus a Back row. The constructor loads
 * localized texts through the owning TransparentOptionsMenu and copies the current Settings values
 * into local fields. Each call to move() handles keys and screen touches, and print() draws the
 * rows with only the selected one at full opacity. Toggles change only the local fields until
 * activate() returns control to the options menu and writes them to Settings and saves.
 */
package se.norrodor.menu;

import java.util.HashMap;

import se.norrodor.collision.Collision;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Draw;
import se.norrodor.settings.Settings;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

public class TransparentControllerMenu {

	
	
	private TransparentOptionsMenu optionMenu;
	
	private boolean isTilt;
	private ElfText useTilt;
	private BasicPosition useTiltPosition;
	private ElfText back;
	private ElfText controllerMenu;
	
	
	
	private ElfText vibration;
	private ElfText on;
	private ElfText off;
	private boolean isVibration;
	
	/**
	 * Copied from Settings and written back unchanged in activate(); nothing in this class changes
	 * it.
	 */
	private float currentControllerOpacity;
	private ControllerState controllerState;
	private BasicPosition backPosition;
	private BasicPosition vibrationPosition;
	
	
	public TransparentControllerMenu(TransparentOptionsMenu optionMenu) {
		this.optionMenu = optionMenu;
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		controllerMenu = optionMenu.getText(optionMenu.getLocalization("menu-controller"), FontType.LARGE_FONT, -1, true);
		
		vibration = optionMenu.getText(optionMenu.getLocalization("menu-vibration"), FontType.LARGE_FONT, -1, true);
		useTilt = optionMenu.getText(optionMenu.getLocalization("menu-tilt"), FontType.LARGE_FONT, -1, true);
		on = optionMenu.getText(optionMenu.getLocalization("menu-on"), FontType.NORMAL_FONT, -1, true);
		off = optionMenu.getText(optionMenu.getLocalization("menu-off"), FontType.NORMAL_FONT, -1, true);
		back = optionMenu.getText(optionMenu.getLocalization("menu-back"), FontType.LARGE_FONT, -1, true);
	}
	
	private void setProperties() {
		Settings settings = optionMenu.getSettings();
		currentControllerOpacity = settings.getScreenControllerOpacity();
		isTilt = settings.isTilt();
		
		isVibration = settings.isVibrate();
		
		// Starting from BACK and stepping forward wraps to the first choosable row, e.g. with
		// vibration unsupported but tilt supported, BACK wraps to VIBRATION, is skipped and lands
		// on USE_TILT; with neither supported it loops back to BACK.
		controllerState = ControllerState.BACK;
		controllerState = getNext(controllerState);
		
		vibrationPosition = new BasicPosition(0, 0, vibration.getWidth(), vibration.getHeight());
		useTiltPosition = new BasicPosition(0, 0, useTilt.getWidth(), useTilt.getHeight());
		
		backPosition = new BasicPosition(0, 0, back.getWidth(), back.getHeight());
		
		setBasicPosition();
	}
	
	
	
	/**
	 * Stacks the choosable rows from y 45 in 20-pixel steps, centred horizontally, so an
	 * unsupported row leaves no gap; e.g. with only tilt supported, tilt sits at y 45. Rows that
	 * are not choosable keep their initial (0, 0) position.
	 */
	private void setBasicPosition() {
		int currentIndex = 0;
		int distance = 20;
		int startY = 45;
		
		if (isChooseable(ControllerState.VIBRATION))
		{
			vibrationPosition.setX((LogicSwitch.GAME_WIDTH/2)-(vibration.getWidth()/2));
			vibrationPosition.setY((currentIndex*distance)+startY);
			currentIndex++;
		}
		
		if (isChooseable(ControllerState.USE_TILT))
		{
			useTiltPosition.setX((LogicSwitch.GAME_WIDTH/2)-(useTiltPosition.getWidth()/2));
			useTiltPosition.setY((currentIndex*distance)+startY);
			currentIndex++;
		}
		
		// Back is anchored 10 pixels above the bottom edge regardless of how many rows are shown.
		backPosition.setX((LogicSwitch.GAME_WIDTH/2)-(back.getWidth()/2));
		backPosition.setY((LogicSwitch.GAME_HEIGHT-back.getHeight())-10);
	}
	
	
	
	public void print(float printOpacity) {
		Draw draw = optionMenu.getDraw();
		// Unselected rows are drawn at half the requested opacity to mark which row is selected.
		float disableOpacity = printOpacity * 0.5f;

		draw.setOpacity(printOpacity);
		
		int x = (LogicSwitch.GAME_WIDTH/2)-(controllerMenu.getWidth()/2);
		int y = 10;
		
		controllerMenu.print(x, y);

		draw.setOpacity(printOpacity);
		
		if (isChooseable(ControllerState.VIBRATION)) {
			
			
			if (controllerState != ControllerState.VIBRATION)
				draw.setOpacity(disableOpacity);
			
			x = (int) vibrationPosition.getX();
			y = (int) vibrationPosition.getY();
			
			vibration.print(x, y);
			
			// The on/off label sits 5 pixels right of the row text and one pixel higher.
			if (isVibration)
				on.print(x + vibration.getWidth() + 5, y-1);
			
			else
				off.print(x + vibration.getWidth() + 5, y-1);

			draw.setOpacity(printOpacity);
		}
		
		if (isChooseable(ControllerState.USE_TILT)) {
			x = (int) useTiltPosition.getX();
			y = (int) useTiltPosition.getY();
			
			if (controllerState != ControllerState.USE_TILT)
				draw.setOpacity(disableOpacity);
			
			useTilt.print(x, y);
			
			if (isTilt)
				on.print(x + useTiltPosition.getWidth() + 5, y-1);
			
			else
				off.print(x + useTiltPosition.getWidth() + 5, y-1);
			
			draw.setOpacity(printOpacity);
		}
		
		if (controllerState != ControllerState.BACK)
			draw.setOpacity(disableOpacity);
		
		x = (int) backPosition.getX();
		y = (int) backPosition.getY();

		back.print(x, y);
		
		// Resets opacity to full so drawing done after this menu is not dimmed.
		draw.setOpacity(1);
	}
	
	public void move() {
		KeyInput keyInput = optionMenu.getInput().getKeyInput();
		
		// With no toggle row available the menu refuses and returns to the options menu without
		// calling activate(), so Settings are not written.
		if (!hasValidState()) {
			optionMenu.addSound(SoundEffectParameters.GAME_PLAYER_NOPE);
			optionMenu.activate();
		}
		
		else {
			optionMenu.getController().setVisible(false);
			// Positions are recomputed on every call so the touch hit boxes below match the rows
			// print() draws.
			setBasicPosition();
			
			if (keyInput.isKeyPressed(KeyParameters.KEY_ESC)) {
				activate();
				optionMenu.getSoundEffect().addSound(SoundEffectParameters.SWITCH);
				// Clearing all keys consumes the press so the same press is not handled again by
				// later checks.
				keyInput.unpressAllKeys();
			}
			
			else {
				
				if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
					controllerState = getNext(controllerState);
					keyInput.unpressAllKeys();
					optionMenu.addSound(SoundEffectParameters.STONE_POP);
				}
					
				else if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
					controllerState = getPrevious(controllerState);
					keyInput.unpressAllKeys();
					optionMenu.addSound(SoundEffectParameters.STONE_POP);
				}
				
				// After an up or down press all keys are cleared, so a confirm key cannot also act
				// on the newly selected row in the same call.
				switch (controllerState) {
				case VIBRATION:
					if (keyInput.isKeyPressed(
							KeyParameters.KEY_START,
							KeyParameters.KEY_JUMP,
							KeyParameters.KEY_FIRE
							)
					) {
						optionMenu.addSound(SoundEffectParameters.SWITCH);
						isVibration = !isVibration;
						keyInput.unpressAllKeys();
					}
					break;
				case USE_TILT:
					if (keyInput.isKeyPressed(
							KeyParameters.KEY_START,
							KeyParameters.KEY_JUMP,
							KeyParameters.KEY_FIRE
							)
					) {
						isTilt = !isTilt;
						keyInput.unpressAllKeys();
					}
					break;
				case BACK:
					if (keyInput.isKeyPressed(
							KeyParameters.KEY_START,
							KeyParameters.KEY_JUMP,
							KeyParameters.KEY_FIRE
							)
					) {
						activate();
						optionMenu.addSound(SoundEffectParameters.SWITCH);
						keyInput.unpressAllKeys();
					}
					break;
				}
				
				HashMap<Integer, BasicPosition> map = keyInput.getScreenTouch();
				
				// Touch input is ignored in VR mode. Back is tested first; the other two also
				// require isChooseable because a hidden row's box stays at (0, 0) and could still
				// be hit.
				if (!optionMenu.isVR()) {
					if (Collision.hitCheck(backPosition, map))
					{
						optionMenu.vibrate(50);
						activate();
						optionMenu.addSound(SoundEffectParameters.SWITCH);
						keyInput.unpressAllKeys();
					}
					
					else if (Collision.hitCheck(useTiltPosition, map) && isChooseable(ControllerState.USE_TILT))
					{
						optionMenu.vibrate(50);
						optionMenu.addSound(SoundEffectParameters.SWITCH);
						controllerState = ControllerState.USE_TILT;
						isTilt = !isTilt;
						keyInput.unpressAllKeys();
					}
					
					else if (Collision.hitCheck(vibrationPosition, map) && isChooseable(ControllerState.VIBRATION))
					{
						optionMenu.vibrate(50);
						optionMenu.addSound(SoundEffectParameters.SWITCH);
						controllerState = ControllerState.VIBRATION;
						isVibration = !isVibration;
						keyInput.unpressAllKeys();
					}
					
				}
			}
		}
	}
	
	/**
	 * True when at least one row other than BACK is supported, i.e. there is something to toggle.
	 */
	public boolean hasValidState() {
		boolean valid = false;
		
		for (ControllerState state : ControllerState.values()) {
			if (isChooseable(state) && state != ControllerState.BACK) {
				valid = true;
				break;
			}
		}
		
		return valid;
	}
	
	/**
	 * BACK is always choosable, which guarantees the search loops in getNext and getPrevious
	 * terminate.
	 */
	private boolean isChooseable(ControllerState state) {
		boolean chooseable;
		
		switch (state) {
		case VIBRATION:
			chooseable = optionMenu.supportsVibration();
			break;
			
		case USE_TILT:
			chooseable = optionMenu.supportsTilt();
			break;

		case BACK:
			chooseable = true;
			break;
			
		default:
			chooseable = false;
			break;
		}
		
		return chooseable;
	}
	
	/**
	 * Walks forward by ordinal with wraparound, skipping unsupported rows; e.g. from VIBRATION
	 * with tilt unsupported it returns BACK. A null state yields BACK.
	 */
	private ControllerState getNext(ControllerState state) {
		ControllerState result;
		
		if (state != null) {
			int index = state.ordinal();
			
			index++;
			
			if (index >= ControllerState.values().length)
				index = 0;
			
			
			while (true) {
				result = ControllerState.values()[index];
				
				if (isChooseable(result))
					break;
				
				index++;
				
				if (index >= ControllerState.values().length)
					index = 0;
			}
		}
		
		else
			result = ControllerState.BACK;
		
		return result;
	}
	
	/**
	 * Mirror of getNext walking backward; e.g. from VIBRATION the index drops below 0 and wraps to
	 * BACK.
	 */
	private ControllerState getPrevious(ControllerState state) {
		ControllerState result;
		
		if (state != null) {
			int index = state.ordinal();
			
			index--;
			
			if (index < 0)
				index = ControllerState.values().length-1;
			
			while (true) {
				
				result = ControllerState.values()[index];
				
				if (isChooseable(result))
					break;
				
				index--;
				
				if (index < 0)
					index = ControllerState.values().length-1;
			}
		}
		
		else {
			result = ControllerState.BACK;
		}
		
		return result;
	}
	
	/**
	 * Hands control back to the options menu, then stores all three values into Settings and
	 * persists them.
	 */
	private void activate() {
		optionMenu.activate();
		
		optionMenu.getSettings().setTilt(isTilt);
		optionMenu.getSettings().setScreenControllerOpacity(currentControllerOpacity);
		optionMenu.getSettings().setVibrate(isVibration);
		
		optionMenu.getSettings().saveSettings();
	}
	
	/**
	 * Declaration order is the order the up and down keys walk through the rows.
	 */
	private enum ControllerState {
		
		VIBRATION,
		USE_TILT,
		BACK
	}

	
}
