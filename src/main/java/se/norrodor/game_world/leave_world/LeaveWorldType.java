/*
 * Lists the kinds of world-exit transition; only a fade-out exists.
 */
package se.norrodor.game_world.leave_world;

public enum LeaveWorldType {
	FADE_OUT;
}
