/*
 * Dwarf-tank variant of a level start: runs a DwarfTankStartLevelAction under the DWARF_TANK type
 * and always reports true from isGetReady.
 */
package se.norrodor.game.game_start;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.action.DwarfTankStartLevelAction;

public class DwarfTankLevelStart extends LevelStart {

	public DwarfTankLevelStart(Game game) {
		super(new DwarfTankStartLevelAction(game), game, LevelStartType.DWARF_TANK);
	}

	@Override
	public boolean isGetReady() {
		return true;
	}
}
