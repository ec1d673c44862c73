/*
 * Names the actions a game player can perform, such as shooting, tossing or reloading.
 */
package se.norrodor.game.position.organism.game_player;

public enum GamePlayerAction {
	
	NORMAL,
	SHOOT,
	TOSS_HOLD,
	TOSS,
	DRAW_WEAPON,
	WITHDRAW_WEAPON,
	RELOAD
}
