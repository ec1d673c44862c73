/*
 * Level start of type PORRIGE_FLOOD, driven by a PorrigeFloodStartLevelAction, whose isGetReady
 * always returns false.
 */
package se.norrodor.game.game_start;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.action.PorrigeFloodStartLevelAction;

public class PorrigefloodLevelStart extends LevelStart {

	public PorrigefloodLevelStart(Game game) {
		super(new PorrigeFloodStartLevelAction(game), game, LevelStartType.PORRIGE_FLOOD);
	}

	@Override
	public boolean isGetReady() {
		return false;
	}

}
