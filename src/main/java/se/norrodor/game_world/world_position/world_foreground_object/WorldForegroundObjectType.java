/*
 * Lists the foreground kinds; the factory selects them by their position in this list.
 */
package se.norrodor.game_world.world_position.world_foreground_object;

public enum WorldForegroundObjectType {
	CLOUD01
}
