/*
 * Supplies a fixed controller button index for each game action through the ControllerMap getters,
 * with no state; as in the Playstation 4 map, the directions return -1.
 */
package se.norrodor.libgdx.input;

/**
 * Button mapping for the Xbox One controller. The directions have no buttons (-1).
 * 
 */
public class XboxOneControllerMap implements ControllerMap {
	private static final int START_KEY = 7;
	private static final int SELECT_KEY = 6;

	/**
	 * Fire, jump, extra and inventory use 0 to 3 in a different order from the Playstation 4 map,
	 * where fire is 0 and jump is 1; all eight indices here are distinct.
	 */
	private static final int FIRE_KEY = 2;
	private static final int JUMP_KEY = 0;
	private static final int EXTRA_KEY = 1;
	private static final int INVENTORY_KEY = 3;

	private static final int PREVIOUS_KEY = 4;
	private static final int NEXT_KEY = 5;

	public XboxOneControllerMap() {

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

	/**
	 * Each direction getter returns the same -1, so none of them names a real button.
	 */
	@Override
	public int getUpKey() {
		return -1;
	}

	@Override
	public int getDownKey() {
		return -1;
	}

	@Override
	public int getLeftKey() {
		return -1;
	}

	@Override
	public int getRightKey() {
		return -1;
	}
}
