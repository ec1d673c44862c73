/*
 * Modes passed to ScreenController.setScreenControllerState.
 */
package se.norrodor.screen_controller;

public enum ScreenControllerState {
	NORMAL,
	SKIP,
	PROMPT,
	WORLD,
	MASH
}
