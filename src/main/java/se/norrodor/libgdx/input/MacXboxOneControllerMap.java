/*
 * Supplies a fixed controller button index for each game action, the four directions included,
 * through the ControllerMap getters; each getter returns one constant and the class holds no
 * state.
 */
package se.norrodor.libgdx.input;

/**
 * Button mapping for the Xbox One controller on the Mac platform.
 * 
 */
public class MacXboxOneControllerMap implements ControllerMap {
	/**
	 * Directions, start and select take indices 0 to 5, and every index in this class is distinct,
	 * so no two actions share a button; a changed value should keep that true.
	 */
	private static final int UP_KEY = 0;
	private static final int DOWN_KEY = 1;
	private static final int LEFT_KEY = 2;
	private static final int RIGHT_KEY = 3;
	private static final int START_KEY = 4;
	private static final int SELECT_KEY = 5;

	private static final int PREVIOUS_KEY = 8;
	private static final int NEXT_KEY = 9;

	/**
	 * The four action buttons take 11 to 14, which leaves 6, 7 and 10 unassigned.
	 */
	private static final int JUMP_KEY = 11;
	private static final int EXTRA_KEY = 12;
	private static final int FIRE_KEY = 13;
	private static final int INVENTORY_KEY = 14;

	public MacXboxOneControllerMap() {

	}

	@Override
	public int getFireButton() {
		return FIRE_KEY;
	}

	@Override
	public int getJumpButton() {
		return JUMP_KEY;
	}

	@Override
	public int getExtraButton() {
		return EXTRA_KEY;
	}

	@Override
	public int getInventoryButton() {
		return INVENTORY_KEY;
	}

	@Override
	public int getPreviousButton() {
		return PREVIOUS_KEY;
	}

	@Override
	public int getNextButton() {
		return NEXT_KEY;
	}

	@Override
	public int getStartButton() {
		return START_KEY;
	}

	@Override
	public int getSelectButton() {
		return SELECT_KEY;
	}

	@Override
	public int getUpKey() {
		return UP_KEY;
	}

	@Override
	public int getDownKey() {
		return DOWN_KEY;
	}

	@Override
	public int getLeftKey() {
		return LEFT_KEY;
	}

	@Override
	public int getRightKey() {
		return RIGHT_KEY;
	}
}
