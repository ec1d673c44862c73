/*
 * Contract for game input: key presses identified by KeyParameters, characters typed, device tilt
 * and screen touches. Raw key codes map to sets of KeyParameters, so one code can trigger several
 * actions, and setKeyMapping and setStandardKeys change that mapping. Pressed keys are kept in a
 * list and released keys in a set, and removeUnpressedKey lets a caller take a release out of that
 * set once it has been handled.
 */
package se.norrodor.input;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import se.norrodor.game.position.BasicPosition;
import se.norrodor.parameters.KeyParameters;

public interface KeyInput {
	void unpressAllKeys();

	ArrayList<KeyParameters> getPressedKeys();

	/**
	 * The varargs overload sits beside the single-key one so that callers can test several keys in
	 * one call.
	 */
	boolean isKeyPressed(KeyParameters... movements);

	boolean isKeyPressed(KeyParameters movement);

	int getLatestPreddedKeycode();

	boolean isUnpressed(KeyParameters key);

	void flush();

	/**
	 * Values are sets, so a single key code can stand for more than one KeyParameters entry.
	 */
	HashMap<Integer, Set<KeyParameters>> getKeyMap();

	Integer getKeyCode(KeyParameters key);

	void setKeyMapping(KeyParameters key, Integer mapped_key);

	void setStandardKeys();

	KeyParameters getValueFromMappedKey(KeyParameters mapped_parameters);
	
	void setLatestPressedKey(KeyParameters key);
	
	void setPressed(KeyParameters key);
	
	void removePressedKey(KeyParameters key);

	void removePressedKey(KeyParameters... keys);

	HashSet<KeyParameters> getUnpressedKeys();

	void removeUnpressedKey(KeyParameters key);

	void emptyTypedKeys();

	ArrayList<Character> getTypedKeys();

	String getTypedKeysAsString(boolean empty_stack);

	double getVerticalTilt();

	double getHorizontalTilt();

	boolean isPickUpPressed();

	/**
	 * Touches are keyed by an integer, so several screen touches can be held at once.
	 */
	HashMap<Integer, BasicPosition> getScreenTouch();

	void removePressedKeyOnly(KeyParameters key);

}
