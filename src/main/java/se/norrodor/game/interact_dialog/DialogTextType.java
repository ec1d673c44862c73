/*
 * Modes passed with each text added to a dialog or choice.
 */
package se.norrodor.game.interact_dialog;

public enum DialogTextType {

	ONLY_ONCE,
	RANDOM,
	LINEAR;
	
}
