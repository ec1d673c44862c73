/*
 * Action that loads a game level by name. getNextAction requires a LEVEL_NAME line, and action
 * registers the object with the LogicSwitch. loadAction loads the level, installs it as the
 * current move-print logic, runs one move, and then records the starting coin count on the
 * player's status bar.
 */
package se.norrodor.next_action;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.util.Logger;

public class NextActionNextLevel extends NextAction implements LoadAction {
	/**
	 * Nästa level i spelet.
	 */
	private String nextLevel;
	
	public NextActionNextLevel(LogicSwitch logicSwitch) {
		super(logicSwitch, NextActionType.NEXT_LEVEL);
	}
	
	@Override
	public void action() {
		getLogicSwitch().setLogic(this);
	}

	public void setNextLevel(String nextLevel) {
		this.nextLevel = nextLevel;
	}
	
	public String getNextLevel() {
		return nextLevel;
	}

	public static NextActionNextLevel getNextAction(ArrayList<String> data, LogicSwitch logicSwitch) {
		NextActionNextLevel retur = new NextActionNextLevel(logicSwitch);
		for (String line : data) {
			if (!retur.parseStandard(line)) {
				if (line.startsWith("LEVEL_NAME=")) {
					String[] split = line.split("=");
					// A LEVEL_NAME line without a value leaves the name unset.
					if (split.length > 1) {
						retur.setNextLevel(split[1]);
					}
				}
			}
		}
		// A missing level name ends the program through System.exit(-1) instead of returning.
		if (retur.getNextLevel() == null) {
			Logger.error("is null!");
			System.exit(-1);
			retur = null;
		}
		return retur;
	}
	
	@Override
	public ArrayList<String> asString() {
		ArrayList<String> retur = new ArrayList<String>();
		addStandard(retur);
		retur.add("LEVEL_NAME=" + nextLevel);
		return retur;
	}

	@Override
	public void loadAction() {
		Game newGame = getLogicSwitch().getLoad().loadGameLevel(nextLevel);
		getLogicSwitch().setCurrentMovePrintLogic(newGame);
		newGame.move();
		newGame.getGamePlayer().getStatusBar().setLevelStartCoins();
	}

	@Override
	public boolean isSkip() {
		return false;
	}

	@Override
	public Logic getNewLogic() {
		return Logic.GAME;
	}

	@Override
	public boolean isPrint() {
		// Inverted compared with the other actions: returns true when the skip flag is false.
		return !isSkipLoadScreen();
	}

}
