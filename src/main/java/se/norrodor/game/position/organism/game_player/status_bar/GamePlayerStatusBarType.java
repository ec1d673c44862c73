/*
 * Lists the status bar kinds that getNewStatusBar can build.
 */
package se.norrodor.game.position.organism.game_player.status_bar;

public enum GamePlayerStatusBarType {
	AIR_PLANE_BAR, LIGHT_BAR, NORMAL_BAR, SPACE_BAR;
}
