package se.norrodor.game.background;

/**
 * You decide what action the background can do.
 */
public enum BackgroundAction {
	/**
	 * Passed to Background.action, whose base implementation ignores every action.
	 */
	DARKNESS;
}
