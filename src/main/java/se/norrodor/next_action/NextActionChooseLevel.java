/*
 * Action that hands itself to the LogicSwitch to open the level-choice menu and carries only the
 * standard SKIP_LOAD setting; its load step does nothing and isSkip is true.
 */
package se.norrodor.next_action;

import java.util.ArrayList;

import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;

public class NextActionChooseLevel extends NextAction implements LoadAction {

	public NextActionChooseLevel(LogicSwitch logicSwitch) {
		super(logicSwitch, NextActionType.CHOOSE_LEVEL);
	}

	@Override
	public void action() {
		getLogicSwitch().setLogic(this);
	}
	
	public static NextActionChooseLevel getNextAction(ArrayList<String> data, LogicSwitch logicSwitch) {
		NextActionChooseLevel retur = new NextActionChooseLevel(logicSwitch);
		// Lines other than SKIP_LOAD are ignored.
		for (String line : data) {
			retur.parseStandard(line);
		}
		return retur;
	}

	@Override
	public ArrayList<String> asString() {
		ArrayList<String> retur = new ArrayList<String>();
		addStandard(retur);
		return retur;
	}

	@Override
	public void loadAction() {
		
	}

	@Override
	public boolean isSkip() {
		return true;
	}

	@Override
	public Logic getNewLogic() {
		return Logic.CHOOSE_LEVEL_MENU;
	}

	@Override
	public boolean isPrint() {
		// Returns the skip flag as it is, where NextActionNextLevel negates it.
		return isSkipLoadScreen();
	}

}
