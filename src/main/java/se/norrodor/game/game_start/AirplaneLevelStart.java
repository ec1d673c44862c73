/*
 * Airplane variant of a level start: pairs an AirplaneStartLevelAction with the AIRPLANE type and
 * always answers true to isGetReady.
 */
package se.norrodor.game.game_start;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.action.AirplaneStartLevelAction;

public class AirplaneLevelStart extends LevelStart {

	public AirplaneLevelStart(Game game) {
		super(new AirplaneStartLevelAction(game), game, LevelStartType.AIRPLANE);
	}

	@Override
	public boolean isGetReady() {
		return true;
	}

}
