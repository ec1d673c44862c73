/*
 * Moon-lander-crash variant of a level start: runs a MoonLanderCrashLevelAction under
 * MOON_LANDER_CRASH and always reports false from isGetReady.
 */
package se.norrodor.game.game_start;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.action.MoonLanderCrashLevelAction;

public class MoonLanderCrashLevelStart extends LevelStart {

	public MoonLanderCrashLevelStart(Game game) {
		super(new MoonLanderCrashLevelAction(game), game, LevelStartType.MOON_LANDER_CRASH);
	}

	@Override
	public boolean isGetReady() {
		return false;
	}

}
