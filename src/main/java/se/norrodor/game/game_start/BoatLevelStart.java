/*
 * Boat variant of a level start, tagged BOAT, whose get-ready answer comes from its action rather
 * than a fixed value.
 */
package se.norrodor.game.game_start;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.action.BoatStartLevelAction;

public class BoatLevelStart extends LevelStart {

	public BoatLevelStart(Game game) {
		super(new BoatStartLevelAction(game), game, LevelStartType.BOAT);
	}

	@Override
	public boolean isGetReady() {
		// The cast holds because the constructor passes a BoatStartLevelAction and the base class
		// has no setter for the action.
		return ((BoatStartLevelAction)this.getStartLevelAction()).isReady();
	}
}
