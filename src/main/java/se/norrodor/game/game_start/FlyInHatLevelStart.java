/*
 * Level start tagged FLY_IN_FROM_LEFT_HAT, driven by a FlyInHatLevelAction, with isGetReady always
 * true.
 */
package se.norrodor.game.game_start;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.action.FlyInHatLevelAction;
import se.norrodor.game.position.organism.game_player.GamePlayer;

public class FlyInHatLevelStart extends LevelStart {

	public FlyInHatLevelStart(Game game, GamePlayer gamePlayer) {
		// The action is built from the player alone, and only the base class gets the game.
		super(new FlyInHatLevelAction(gamePlayer), game, LevelStartType.FLY_IN_FROM_LEFT_HAT);
	}

	@Override
	public boolean isGetReady() {
		return true;
	}

}
