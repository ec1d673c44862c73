package se.norrodor.libgdx.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.InputProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import se.norrodor.game.position.BasicPosition;
import se.norrodor.input.KeyInput;
import se.norrodor.input.MouseInput;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.KeyParameters;

/**
 * KeyInputImpl is a class that grants access to the keyboard and mouse from one single source. 
 * 
 */
public class KeyInputImpl implements KeyInput, MouseInput, InputProcessor {

	/**
	 * KeyParameter that are pressed.
	 */
	private ArrayList<KeyParameters> keyPressed;

	/**
	 * KeyParameters that have been unpressed by the game.
	 */
	private HashSet<KeyParameters> unpressedKeys;
	
	/**
	 * KeyParameters that are pressed in this very instance (keycode).
	 */
	private ArrayList<KeyParameters> keyDown;

	/**
	 * Characters that the input class keeps track of.
	 */
	private ArrayList<Character> typedKeys;

	/**
	 * Valid characters.
	 */
	private static final char[] validCharacters = ("ABCDEFGHIJKLMNOPQRSTUVWXYZÅÄÖabcdefghijklmnopqrst" + "uvwxyzåäö0123456789:;!_.,|-/\\ ").toCharArray();

	/**
	 * Keeps track of how many notches you scrolled.
	 */
	private int notches;

	/**
	 * If the left mouse button is pressed.
	 */
	private boolean leftMousePressed;

	/**
	 * If the right mouse button is pressed.
	 */
	private boolean rightMousePressed;

	/**
	 * What keycodes the keyParameters has.
	 * A keycode can map to several parameters, so the same key can be used for several things.
	 */
	private HashMap<Integer, Set<KeyParameters>> keyMap;

	/**
	 * Mouse position.
	 */
	private int mouseX;
	private int mouseY;

	/**
	 * Gives out a position on the screen that is pressed with the screen (mouse pointer or finger).
	 */
	private HashMap<Integer, BasicPosition> positions;

	/**
	 * Calculate the screen position in this position.
	 */
	private BasicPosition temp;

	/**
	 * Latest pressed keycode. Used in mappingKeys.
	 */
	private int latestKeycode;
	
	/**
	 * Gives access to the screen size and the settings.
	 */
	private LogicSwitch logicSwitch;

	/**
	 * Create KeyInputImpl from the LogicSwitch class.
	 * @param logicSwitch that the object will be created at.
	 */
	public KeyInputImpl(final LogicSwitch logicSwitch) {
		this.logicSwitch = logicSwitch;
		
		unpressedKeys = new HashSet<KeyParameters>();
		
		keyMap = new HashMap<Integer, Set<KeyParameters>>();

		positions = new HashMap<Integer, BasicPosition>();

		keyPressed = new ArrayList<KeyParameters>();
		keyDown = new ArrayList<KeyParameters>();
		typedKeys = new ArrayList<Character>();

		temp = new BasicPosition(0.0, 0.0, 1, 1);

		// From here on libGDX delivers keyboard, touch and mouse events to this object, replacing
		// any earlier input processor.
		Gdx.input.setInputProcessor(this);

		// Must run after keyMap is created, since every binding is stored there.
		setStandardKeys();
	}

	/**
	 * Puts a bunch of brand new binds on the keyboard.
	 */
	@Override
	public void setStandardKeys() {
		// keyMap is not cleared first, so earlier bindings stay and a parameter can end up on more
		// than one keycode.
		setKey(Input.Keys.NUM_0, KeyParameters.KEY_0);
		setKey(Input.Keys.NUM_1, KeyParameters.KEY_1);
		setKey(Input.Keys.NUM_2, KeyParameters.KEY_2);
		setKey(Input.Keys.NUM_3, KeyParameters.KEY_3);
		setKey(Input.Keys.NUM_4, KeyParameters.KEY_4);
		setKey(Input.Keys.NUM_5, KeyParameters.KEY_5);
		setKey(Input.Keys.NUM_6, KeyParameters.KEY_6);
		setKey(Input.Keys.NUM_7, KeyParameters.KEY_7);
		setKey(Input.Keys.NUM_8, KeyParameters.KEY_8);
		setKey(Input.Keys.NUM_9, KeyParameters.KEY_9);
		setKey(Input.Keys.A, KeyParameters.KEY_A);
		setKey(Input.Keys.B, KeyParameters.KEY_B);
		setKey(Input.Keys.C, KeyParameters.KEY_C);
		setKey(Input.Keys.D, KeyParameters.KEY_D);
		setKey(Input.Keys.E, KeyParameters.KEY_E);
		setKey(Input.Keys.F, KeyParameters.KEY_F);
		setKey(Input.Keys.G, KeyParameters.KEY_G);
		setKey(Input.Keys.H, KeyParameters.KEY_H);
		setKey(Input.Keys.I, KeyParameters.KEY_I);
		setKey(Input.Keys.J, KeyParameters.KEY_J);
		setKey(Input.Keys.K, KeyParameters.KEY_K);
		setKey(Input.Keys.L, KeyParameters.KEY_L);
		setKey(Input.Keys.M, KeyParameters.KEY_M);
		setKey(Input.Keys.N, KeyParameters.KEY_N);
		setKey(Input.Keys.O, KeyParameters.KEY_O);
		setKey(Input.Keys.P, KeyParameters.KEY_P);
		setKey(Input.Keys.Q, KeyParameters.KEY_Q);
		setKey(Input.Keys.R, KeyParameters.KEY_R);
		setKey(Input.Keys.S, KeyParameters.KEY_S);
		setKey(Input.Keys.T, KeyParameters.KEY_T);
		setKey(Input.Keys.U, KeyParameters.KEY_U);
		setKey(Input.Keys.V, KeyParameters.KEY_V);
		setKey(Input.Keys.W, KeyParameters.KEY_W);
		setKey(Input.Keys.X, KeyParameters.KEY_X);
		setKey(Input.Keys.Y, KeyParameters.KEY_Y);
		setKey(Input.Keys.Z, KeyParameters.KEY_Z);
		setKey(Input.Keys.BACKSPACE, KeyParameters.KEY_BACKSPACE);
		setKey(Input.Keys.ENTER, KeyParameters.KEY_ENTER);
		setKey(Input.Keys.ESCAPE, KeyParameters.KEY_ESC);

		setKey(Input.Keys.LEFT, KeyParameters.KEY_LEFT);
		setKey(Input.Keys.RIGHT, KeyParameters.KEY_RIGHT);
		setKey(Input.Keys.UP, KeyParameters.KEY_UP);
		setKey(Input.Keys.DOWN, KeyParameters.KEY_DOWN);

		// The action keys copy the code of a key bound above, so that key must be bound first.
		// Otherwise getKeyCode returns null and unboxing it throws.
		setKey(getKeyCode(KeyParameters.KEY_A), KeyParameters.KEY_JUMP);
		setKey(getKeyCode(KeyParameters.KEY_S), KeyParameters.KEY_FIRE);
		setKey(getKeyCode(KeyParameters.KEY_F), KeyParameters.KEY_INVENTORY);
		setKey(getKeyCode(KeyParameters.KEY_D), KeyParameters.KEY_EXTRA_FIRE);

		setKey(getKeyCode(KeyParameters.KEY_1), KeyParameters.KEY_PREVIOUS_WEAPON);
		setKey(getKeyCode(KeyParameters.KEY_2), KeyParameters.KEY_NEXT_WEAPON);

		setKey(getKeyCode(KeyParameters.KEY_ENTER), KeyParameters.KEY_START);
		setKey(getKeyCode(KeyParameters.KEY_ESC), KeyParameters.KEY_SELECT);

		setKey(getKeyCode(KeyParameters.KEY_8), KeyParameters.KEY_DEBUG_1);
		setKey(getKeyCode(KeyParameters.KEY_9), KeyParameters.KEY_DEBUG_2);
		setKey(getKeyCode(KeyParameters.KEY_0), KeyParameters.KEY_DEBUG_3);
	}

	/**
	 * Connects the code with the keyparameter.
	 * @param code 
	 * @param parameter
	 */
	private void setKey(final int code, final KeyParameters parameter) {
		// A keycode carries a set, so several parameters can share one key and adding one twice
		// has no effect.
		if (keyMap.get(code) == null) {
			keyMap.put(code, new HashSet<KeyParameters>());
		}
		keyMap.get(code).add(parameter);
	}

	/**
	 * Parameters that are pressed or down.
	 * @param parameter
	 * @return true if it is pressed.
	 */
	@Override
	public boolean isKeyPressed(final KeyParameters parameter) {
		return keyPressed.contains(parameter);
	}

	/**
	 * @return array of the letter that is pressed.
	 */
	@Override
	public ArrayList<Character> getTypedKeys() {
		// The live list, so emptyTypedKeys and flush also clear what callers hold.
		return typedKeys;
	}

	/**
	 * Empty all the characters.
	 */
	@Override
	public void emptyTypedKeys() {
		typedKeys.clear();
	}

	/**
	 * Prints the typed characters to a string.
	 * @param clear
	 *            if this true then all the characters will be deleted after print.
	 * @return a string with all the typed characters.
	 */
	@Override
	public String getTypedKeysAsString(final boolean clear) {
		StringBuilder builder = new StringBuilder("");
		for (int i = 0; i < typedKeys.size(); i++) {
			builder.append(typedKeys.get(i));
		}

		if (clear) {
			typedKeys.clear();
		}

		return builder.toString();
	}

	/**
	 * Remove + unpress. @see KeyInput {@link KeyInput} {@inheritDoc}.
	 */
	@Override
	public void removePressedKey(final KeyParameters parameter) {
		// keyDown is left alone, so repeated keyDown events from a held key do not press the
		// parameter again until the key is released. Only a parameter that was pressed is added to
		// unpressedKeys.
		for (Iterator<KeyParameters> iterator = keyPressed.iterator(); iterator.hasNext();) {
			KeyParameters keyParameter = iterator.next();
			if (keyParameter == parameter) {
				iterator.remove();
				positions.remove(parameter);
				unpressedKeys.add(parameter);
			}
		}
	}

	/**
	 * Unpresses all the keys.
	 */
	@Override
	public void unpressAllKeys() {
		// As in removePressedKey, keyDown is kept; in addition every touch position is dropped.
		for (KeyParameters keyParameter : keyPressed) {
			unpressedKeys.add(keyParameter);
		}
		keyPressed.clear();
		positions.clear();
	}

	/**
	 * Flushes out all the hanging key inputs.
	 */
	@Override
	public void flush() {
		typedKeys.clear();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPressed(final KeyParameters parameter) {
		// Pressed this way the parameter gets no timestamp and is not in keyDown, so a keyUp of
		// its keycode releases it.
		if (!keyPressed.contains(parameter)) {
			keyPressed.add(parameter);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isPickUpPressed() {
		return isKeyPressed(KeyParameters.KEY_DOWN) && isKeyPressed(KeyParameters.KEY_FIRE);
	}

	/**
	 * Marks the parameters mapped to the keycode as pressed and down.
	 */
	@Override
	public boolean keyDown(final int keycode) {
		// Recorded for every key, mapped or not, so a new binding can pick it up through
		// setLatestPressedKey.
		latestKeycode = keycode;
		if (keyMap.get(keycode) != null) {
			for (KeyParameters parameter : keyMap.get(keycode)) {
				// A parameter still in keyDown is physically held. Skipping it stops key repeat
				// from pressing it again after the game removed it, and keeps lastPressed at the
				// first press.
				if ((!keyPressed.contains(parameter)) && (!keyDown.contains(parameter))) {
					parameter.setLastPressed(System.currentTimeMillis());
					keyPressed.add(parameter);
				}
				if (!keyDown.contains(parameter)) {
					keyDown.add(parameter);
				}
			}
		}
		return true;
	}

	/**
	 * Releases the parameters mapped to the keycode.
	 */
	@Override
	public boolean keyUp(final int keycode) {
		// Unmapped keycodes change nothing.
		if (keyMap.get(keycode) == null) {
			return true;
		}

		// A backspace bound to this keycode is released first; the other keys are then left untouched.
		boolean backspace = false;
		// KEY_BACKSPACE leaves only keyDown here. It stays in keyPressed until it is removed
		// through removePressedKey or unpressAllKeys.
		for (Iterator<KeyParameters> iterator = keyDown.iterator(); iterator.hasNext();) {
			KeyParameters parameter = iterator.next();
			if (parameter == KeyParameters.KEY_BACKSPACE && keyMap.get(keycode).contains(parameter)) {
				iterator.remove();
				backspace = true;
			}
		}

		if (!backspace) {
			// Every parameter bound to this keycode is released, even if another held key is bound
			// to the same parameter.
			for (KeyParameters parameter : keyMap.get(keycode)) {
				for (Iterator<KeyParameters> iterator = keyPressed.iterator(); iterator.hasNext();) {
					KeyParameters key = iterator.next();
					if (key == parameter) {
						iterator.remove();
					}
				}
				for (Iterator<KeyParameters> iterator = keyDown.iterator(); iterator.hasNext();) {
					KeyParameters key = iterator.next();
					if (key == parameter) {
						iterator.remove();
					}
				}
			}
		}
		return true;
	}

	/**
	 * Stores the typed character if it is valid.
	 */
	@Override
	public boolean keyTyped(final char character) {
		// Characters outside validCharacters, such as control characters, are dropped. Backspace
		// reaches the game only as KEY_BACKSPACE.
		if (isValidKey(character)) {
			typedKeys.add(character);
		}

		return true;
	}

	/**
	 * Checks if the character is valid.
	 * 
	 * @param character
	 *            the character will be tested on.
	 * @return true if the String is correct to type.
	 */
	private boolean isValidKey(final char character) {
		// Linear scan of the short list, which includes å, ä and ö in both cases.
		for (int i = 0; i < validCharacters.length; i++) {
			if (character == validCharacters[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reactions to that the screen has been touched. The left mouse is usually is the finger.
	 */
	@Override
	public boolean touchDown(final int x, final int y, final int pointer, final int button) {
		boolean allowTouch = true;
		// Pointer -1 is not tracked and the event is reported as not handled.
		if (pointer == -1) {
			allowTouch = false;
		} else {
			if (button == Buttons.LEFT) {
				leftMousePressed = true;
			} else if (button == Buttons.RIGHT) {
				rightMousePressed = true;
			}

			// A known pointer reuses its BasicPosition object, so an entry already reached through
			// getScreenTouch stays current.
			if (positions.get(pointer) != null) {
				setScreenPosition(x, y, positions.get(pointer));

				mouseX = (int) positions.get(pointer).getX();
				mouseY = (int) positions.get(pointer).getY();

			} else {
				BasicPosition position = new BasicPosition(0.0, 0.0, 1, 1);
				setScreenPosition(x, y, position);

				mouseX = (int) position.getX();
				mouseY = (int) position.getY();

				positions.put(pointer, position);
			}
		}

		return allowTouch;
	}
	
	
	/**
	 * Resolution gets resized. lets to calculate it according the correct input.
	 * 
	 * @param x axle
	 * @param y axle
	 * @param position to output.
	 */
	private void setScreenPosition(final int x, final int y, final BasicPosition position) {
		// Converts window pixels into game units in proportion to the screen size. The int cast
		// drops any fraction.
		position.setX((int)((x / logicSwitch.getScreenWidth()) * LogicSwitch.GAME_WIDTH));
		position.setY((int)((y / logicSwitch.getScreenHeight()) * LogicSwitch.GAME_HEIGHT));
	}

	/**
	 * Remove a certain pointer.
	 */
	@Override
	public boolean touchUp(final int screenX, final int screenY, final int pointer, final int button) {
		boolean allowTouch = false;
		if (pointer != -1) {
			if (button == Buttons.LEFT) {
				leftMousePressed = false;
			} else if (button == Buttons.RIGHT) {
				rightMousePressed = false;
			}

			// The last stored position becomes the mouse position; the release coordinates are not
			// used.
			if (positions.get(pointer) != null) {
				mouseX = (int) positions.get(pointer).getX();
				mouseY = (int) positions.get(pointer).getY();
				positions.remove(pointer);
			}

			// Returns true for any real pointer, even one that had no stored position.
			allowTouch = true;
		}

		return allowTouch;
	}

	/**
	 * Change the position of a pointer.
	 */
	@Override
	public boolean touchDragged(final int screenX, final int screenY, final int pointer) {
		boolean allowTouch = false;

		if (pointer == -1)  {
			allowTouch = false;
		} else {
			// Drags of a pointer that had no touchDown are ignored but still count as handled.
			if (positions.get(pointer) != null) {
				setScreenPosition(screenX, screenY, positions.get(pointer));

				mouseX = (int) positions.get(pointer).getX();
				mouseY = (int) positions.get(pointer).getY();
			}
			allowTouch = true;
		}

		return allowTouch;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean mouseMoved(final int screenX, final int screenY) {
		// Hover goes into the shared temp, not positions, so moving the mouse never counts as a
		// touch and allocates nothing.
		setScreenPosition(screenX, screenY, temp);

		mouseX = (int) temp.getX();
		mouseY = (int) temp.getY();

		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean scrolled(final float amountX, final float amountY) {
		// Overwrites rather than adds. The value stays until unPressMouse, resetAllKeys or
		// setNotch.
		notches = (int) amountY;
		return true;
	}

	/**
	 * @return what the keys that are pressed.
	 */
	@Override
	public ArrayList<KeyParameters> getPressedKeys() {
		return keyPressed;
	}

	/**
	 * Sets the last keycode to this parameter.
	 * 
	 * @param parameter
	 */
	@Override
	public void setLatestPressedKey(final KeyParameters parameter) {
		// -1 marks a keycode already used for a binding. The binding is added next to the
		// parameter's existing ones.
		if (latestKeycode != -1) {
			setKey(latestKeycode, parameter);
			latestKeycode = -1;
		}
	}

	/**
	 * @return what positions that the mouse cursor is at.
	 */
	@Override
	public HashMap<Integer, BasicPosition> getScreenTouch() {
		return positions;
	}

	/**
	 * Remove an unpressed key.
	 * @param parameter KeyParameter that will be unpressed.
	 */
	@Override
	public void removeUnpressedKey(final KeyParameters parameter) {
		unpressedKeys.remove(parameter);
	}

	/**
	 * @param parameter KeyParameter that will be checked.
	 * @return true if the key is unpressed.
	 */
	@Override
	public boolean isUnpressed(final KeyParameters parameter) {
		return unpressedKeys.contains(parameter);
	}
	
	/**
	 * @return the set of all unpressed keys.
	 */
	@Override
	public HashSet<KeyParameters> getUnpressedKeys() {
		return unpressedKeys;
	}

	/**
	 * Remove the pressed key.
	 * @param parameter KeyParameters that will be removed.
	 */
	@Override
	public void removePressedKeyOnly(final KeyParameters parameter) {
		for (Iterator<KeyParameters> iterator = keyPressed.iterator(); iterator.hasNext();) {
			KeyParameters keyParameter = iterator.next();
			if (parameter == keyParameter) {
				iterator.remove();
			}
		}
	}

	/**
	 * @return the map with all the keys.
	 */
	@Override
	public HashMap<Integer, Set<KeyParameters>> getKeyMap() {
		return keyMap;
	}

	/**
	 * @return the latest pressed keycode, -1 if it has been used for a mapping.
	 */
	@Override
	public int getLatestPreddedKeycode() {
		return latestKeycode;
	}

	/**
	 * Sets a new mapping for a certain input.
	 * 
	 * @param parameter
	 *            the parameter that needs to remap.
	 * @param code
	 *            the keycode of the parameter.
	 */
	@Override
	public void setKeyMapping(final KeyParameters parameter, final Integer code) {
		// The parameter is first taken off every keycode, so afterwards it has exactly one. Sets
		// emptied this way stay in keyMap.
		for (Map.Entry<Integer, Set<KeyParameters>> entry : keyMap.entrySet()) {
			entry.getValue().remove(parameter);
		}

		if (keyMap.get(code) == null) {
			keyMap.put(code, new HashSet<KeyParameters>());
		}
		keyMap.get(code).add(parameter);
	}

	/**
	 * @return the keycode of the parameter, null if it is not mapped.
	 */
	@Override
	public Integer getKeyCode(final KeyParameters keyParameter) {
		// If a parameter sits on several keycodes, which one is returned follows HashMap order.
		for (Map.Entry<Integer, Set<KeyParameters>> entry : keyMap.entrySet()) {
			if (entry.getValue().contains(keyParameter)) {
				return entry.getKey();
			}
		}
		return null;
	}

	@Override
	public boolean leftMousePressed() {
		return leftMousePressed;
	}

	@Override
	public boolean rightMousePressed() {
		return rightMousePressed;
	}

	@Override
	public void unPressMouse() {
		leftMousePressed = false;
		rightMousePressed = false;
		notches = 0;
	}

	/**
	 * Resets the mouse buttons and the scroll notches.
	 */
	@Override
	public void resetAllKeys() {
		// Keyboard state is not touched; this does the same as unPressMouse.
		leftMousePressed = false;
		rightMousePressed = false;
		notches = 0;
	}

	@Override
	public int getMousePositionX() {
		return mouseX;
	}

	@Override
	public int getMousePositionY() {
		return mouseY;
	}

	@Override
	public int getNotch() {
		return notches;
	}

	@Override
	public void setNotch(final int notch) {
		this.notches = notch;
	}

	/**
	 * @return the horizontal tilt of the phone or tablet, 0 if tilt is turned off.
	 */
	@Override
	public double getHorizontalTilt() {
		if (!(logicSwitch.getSettings().isTilt())) {
			return 0;
		}
		// Scaled and cut to two decimals: a reading of 4.87 gives 48, then 0.48. The cast rounds
		// toward zero, so -4.87 gives -0.48.
		int value = (int) (Gdx.input.getAccelerometerY() * 10);
		return (double) value / 100.0;
	}

	/**
	 * @return the vertical tilt of the phone or tablet, 0 if tilt is turned off.
	 */
	@Override
	public double getVerticalTilt() {
		if (!(logicSwitch.getSettings().isTilt())) {
			return 0;
		}
		// Uses the X axis, while horizontal tilt uses Y, with the same scaling.
		int value = (int) (Gdx.input.getAccelerometerX() * 10);
		return (double) value / 100.0;
	}

	/**
	 * Helpful function to check if one of multiple keys are pressed.
	 * @return true if one of the keys are pressed.
	 */
	@Override
	public boolean isKeyPressed(final KeyParameters... keys) {
		// No keys given means false.
		boolean allowed = false;
		for (KeyParameters parameter : keys) {
			if (isKeyPressed(parameter)) {
				allowed = true;
				break;
			}
		}
		return allowed;
	}

	/**
	 * Helpful function to remove a multiple amount of keys.
	 */
	@Override
	public void removePressedKey(final KeyParameters... keys) {
		for (KeyParameters parameter : keys) {
			// Only pressed keys are passed on, so unpressedKeys gets just those.
			if (isKeyPressed(parameter)) {
				removePressedKey(parameter);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public KeyParameters getValueFromMappedKey(final KeyParameters value) {
		// value must be mapped, since its keycode is unboxed here. The result is the first
		// non-mapping parameter, in KeyParameters order, on the same keycode, or null.
		int keyCode = getKeyCode(value);

		for (KeyParameters key : KeyParameters.values()) {
			if (!key.isMappingKey()) {
				if (getKeyCode(key) == keyCode) {
					return key;
				}
			}
		}
		return null;
	}
}
