/*
 * Four facings; WorldMove swaps between EAST and WEST when a turning position hits a wall.
 */
package se.norrodor.game_world.world_position;

public enum WorldDirection {

	NORTH, SOUTH, WEST, EAST;

}
