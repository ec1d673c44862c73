/*
 * Teleporter arrival tagged EXIT_TELEPORTER and run by a TeleportInLevelAction, with isGetReady
 * always false.
 */
package se.norrodor.game.game_start;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.action.TeleportInLevelAction;

public class TeleportInLevelStart extends LevelStart {

	public TeleportInLevelStart(Game game, boolean showGetReady, boolean noMusic) {
		// noMusic goes both to the action and to the base flag, so getAsList saves it.
		super(new TeleportInLevelAction(game, noMusic), game, LevelStartType.EXIT_TELEPORTER);
		this.setShowGetReady(showGetReady);
		this.setNoMusic(noMusic);
	}

	@Override
	public boolean isGetReady() {
		return false;
	}
}
