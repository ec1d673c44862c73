/*
 * Level start of type START_NO_MUSIC, run by a StartNoMusicLevelAction. isGetReady is fixed at
 * true, and the parsed get-ready flag is kept on the base class.
 */
package se.norrodor.game.game_start;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.action.StartNoMusicLevelAction;

public class StartNoMusicLevelStart extends LevelStart {

	public StartNoMusicLevelStart(Game game, boolean showGetReady) {
		super(new StartNoMusicLevelAction(game), game, LevelStartType.START_NO_MUSIC);
		this.setShowGetReady(showGetReady);
	}

	@Override
	public boolean isGetReady() {
		return true;
	}
}
