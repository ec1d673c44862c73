/*
 * Lists the kinds of world-entry transition; only a fade-in exists.
 */
package se.norrodor.game_world.enter_world;

public enum EnterWorldType {
	FADE_IN;
}
