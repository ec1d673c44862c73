/*
 * Death without an animation: print draws nothing and each move zeros both speeds so the player
 * stays put. The caller supplies the type, so one class can serve several death types.
 */
package se.norrodor.game.position.organism.game_player.death;

import se.norrodor.game.Game;
import se.norrodor.game.position.organism.game_player.GamePlayer;

public class GamePlayerDeathNothing extends GamePlayerDeath {

	public GamePlayerDeathNothing(GamePlayerDeathType type, Game game) {
		super(type, game);
	}

	@Override
	public void print() {
		
	}

	@Override
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		gamePlayer.setxSpeed(0);
		gamePlayer.setySpeed(0);
	}

	@Override
	public void reset() {
		
	}
	
}
