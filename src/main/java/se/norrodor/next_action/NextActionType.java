package se.norrodor.next_action;

/**
 * Value read after "ACTION=" in a block. Names must match exactly for valueOf.
 */
public enum NextActionType {
	NEXT_LEVEL,
	/**
	 * Hoppa till en del av spelvärlden.
	 */
	GO_TO_WORLD,
	GO_TO_SCENE,
	GO_TO_MAIN_MENU,
	CHOOSE_LEVEL,
	/**
	 * Byt till nästa level och ladda inte.
	 */
	NEXT_LEVEL_NO_LOAD,
	GO_TO_SCENE_MENU
}
