/*
 * Names the world player's special actions. The base class factory turns each one into its own
 * subclass.
 */
package se.norrodor.game_world.world_position.world_player.special_action;

public enum WorldPlayerSpecialActionState {
	DROWN,
	LEAVE_WORLD,
	SHOW_OBJECT,
	SHOCKED,
	TROUBLE;
}
