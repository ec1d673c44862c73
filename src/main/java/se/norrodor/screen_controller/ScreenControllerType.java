/*
 * Controller kinds accepted by ScreenController.getScreenController.
 */
package se.norrodor.screen_controller;

public enum ScreenControllerType {
	NORMAL
}
