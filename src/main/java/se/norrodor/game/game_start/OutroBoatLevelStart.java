/*
 * Outro boat sequence tagged OUTRO_BOAT, driven by an OutroBoatStartLevelAction.
 */
package se.norrodor.game.game_start;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.action.OutroBoatStartLevelAction;

public class OutroBoatLevelStart extends LevelStart {

	public OutroBoatLevelStart(Game game) {
		super(new OutroBoatStartLevelAction(game), game, LevelStartType.OUTRO_BOAT);
		// The base flag is forced to false, so getAsList writes FALSE even though isGetReady
		// returns true.
		this.setShowGetReady(false);
	}

	@Override
	public boolean isGetReady() {
		return true;
	}
}
