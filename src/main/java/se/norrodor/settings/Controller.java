/*
 * Builds a table from game buttons to key codes out of the input key map, which holds a set of
 * parameters per key code, keeping only the eleven button kinds listed in setCurrentController.
 * getButtonMap exposes the live table after setCurrentController runs, and getKeyCodeAsString
 * formats a code in hex for display.
 */
package se.norrodor.settings;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.util.PaddingUtil;

public class Controller {

	private HashMap<KeyParameters, Integer> controllerMap;
	private LogicSwitch logicSwitch;
	
	public Controller(LogicSwitch logicSwitch) {
		this.logicSwitch = logicSwitch;
		controllerMap = new HashMap<KeyParameters, Integer>();
	}

	public void setCurrentController() {
		KeyInput keyInput = logicSwitch.getInput().getKeyInput();
		HashMap<Integer, Set<KeyParameters>> map = keyInput.getKeyMap();
		// Cleared first so unbound buttons keep no stale codes; if one button appears under
		// several key codes, whichever entry is iterated last wins.
		controllerMap.clear();
		for (Map.Entry<Integer, Set<KeyParameters>> entry : map.entrySet()) {
			for (KeyParameters key : entry.getValue()) {
				switch (key) {
				case KEY_LEFT:
				case KEY_RIGHT:
				case KEY_UP:
				case KEY_DOWN:
				case KEY_START:
				case KEY_SELECT:
				case KEY_JUMP:
				case KEY_FIRE:
				case KEY_INVENTORY:
				case KEY_PREVIOUS_WEAPON:
				case KEY_NEXT_WEAPON:
					setButton(key, entry.getKey());
					break;
					
				default:
					break;
				}
			}
		}
	}

	public void setButton(KeyParameters button, int keyCode) {
		controllerMap.put(button, keyCode);
	}
	
	public HashMap<KeyParameters, Integer> getButtonMap() {
		return controllerMap;
	}

	/**
	 * Hex digits come out upper case, e.g. 10 gives "A" before the padding call with width 2.
	 */
	public static String getKeyCodeAsString(int keyCode) {
		return PaddingUtil.getZeroPadding(Integer.toHexString(keyCode).toUpperCase(), 2);
	}
	
}
