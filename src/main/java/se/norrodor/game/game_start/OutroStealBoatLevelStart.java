/*
 * Outro boat-stealing sequence tagged OUTRO_STEAL_BOAT and run by an
 * OutroStealBoatStartLevelAction, with isGetReady always false.
 */
package se.norrodor.game.game_start;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.action.OutroStealBoatStartLevelAction;

public class OutroStealBoatLevelStart extends LevelStart {

	public OutroStealBoatLevelStart(Game game) {
		super(new OutroStealBoatStartLevelAction(game), game, LevelStartType.OUTRO_STEAL_BOAT);
	}

	@Override
	public boolean isGetReady() {
		return false;
	}
}
