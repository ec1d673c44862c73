/*
 * Walk-in level start used for both directions, with the factory passing walkFromLeft and the
 * matching type. Every parsed setting is copied to the base class so that getAsList saves it.
 */
package se.norrodor.game.game_start;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.action.WalkInLevelAction;
import se.norrodor.game.position.tile.NewLevel;

public class WalkInLevelStart extends LevelStart {

	public WalkInLevelStart(Game game, NewLevel level, boolean walkFromLeft, boolean noMusic, boolean showGetReady, int duration, LevelStartType type) {
		super(new WalkInLevelAction(walkFromLeft, level, noMusic, duration, game), game, type);
		this.setShowGetReady(showGetReady);
		this.setNoMusic(noMusic);
		this.setDuration(duration);
	}

	@Override
	public boolean isGetReady() {
		// Unlike most variants, this follows the stored SHOW_GET_READY flag.
		return this.showGetReady();
	}
}
