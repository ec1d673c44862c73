/*
 * Enumerates the abilities a game player can have; it currently holds one constant.
 */
package se.norrodor.game.position.organism.game_player;

public enum GamePlayerAbility {
	SWORD_JUMP
}
