/*
 * Spaceship variant stored as SPACE: runs a SpaceshipStartLevelAction and always answers false to
 * isGetReady.
 */
package se.norrodor.game.game_start;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.action.SpaceshipStartLevelAction;

public class SpaceshipLevelStart extends LevelStart {

	public SpaceshipLevelStart(Game game) {
		super(new SpaceshipStartLevelAction(game), game, LevelStartType.SPACE);
	}

	@Override
	public boolean isGetReady() {
		return false;
	}

}
