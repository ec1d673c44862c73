/*
 * Exit-door variant of a level start; it answers isGetReady with the flag it was built with and
 * hands noMusic to the ExitDoorLevelAction.
 */
package se.norrodor.game.game_start;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.action.ExitDoorLevelAction;

public class ExitDoorLevelStart extends LevelStart {

	/**
	 * Read by isGetReady.
	 */
	private boolean showGetReady;

	public ExitDoorLevelStart(Game game, boolean showGetReady, boolean noMusic) {
		super(new ExitDoorLevelAction(game, noMusic), game, LevelStartType.EXIT_DOOR);
		// This copy is separate from the base class flag that getAsList writes, so the factory
		// sets both.
		this.showGetReady = showGetReady;
	}

	@Override
	public boolean isGetReady() {
		return this.showGetReady;
	}
}
