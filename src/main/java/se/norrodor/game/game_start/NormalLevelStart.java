/*
 * Default level start, used when LEVEL_START is absent or unknown. isGetReady is always true, and
 * the parsed get-ready flag is stored on the base class.
 */
package se.norrodor.game.game_start;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.action.NormalStartLevelAction;
import se.norrodor.game.position.tile.NewLevel;

public class NormalLevelStart extends LevelStart {

	public NormalLevelStart(Game game, boolean showGetReady, NewLevel level) {
		super(new NormalStartLevelAction(game), game, LevelStartType.NORMAL);
		this.setShowGetReady(showGetReady);
	}

	@Override
	public boolean isGetReady() {
		return true;
	}
}
