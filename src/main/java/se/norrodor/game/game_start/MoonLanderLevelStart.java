/*
 * Moon-lander variant of a level start, tagged MOON_LANDER and driven by a MoonLanderLevelAction,
 * with isGetReady always false.
 */
package se.norrodor.game.game_start;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.action.MoonLanderLevelAction;

public class MoonLanderLevelStart extends LevelStart {

	public MoonLanderLevelStart(Game game) {
		super(new MoonLanderLevelAction(game), game, LevelStartType.MOON_LANDER);
	}

	@Override
	public boolean isGetReady() {
		return false;
	}

}
