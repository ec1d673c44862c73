/*
 * Action that switches to the main menu. action registers it with the LogicSwitch and at once
 * installs a new MainMenu2 as the current move-print logic, while its loadAction is empty.
 */
package se.norrodor.next_action;

import java.util.ArrayList;

import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.menu.MainMenu2;

public class NextActionMainMenu extends NextAction implements LoadAction {

	public NextActionMainMenu(LogicSwitch logicSwitch) {
		super(logicSwitch, NextActionType.GO_TO_MAIN_MENU);
	}
	
	@Override
	public void action() {
		getLogicSwitch().setLogic(this);
		getLogicSwitch().setCurrentMovePrintLogic(new MainMenu2(getLogicSwitch()));
	}
	
	/**
	 * NextAction also calls this with empty data as its fallback, which leaves the skip flag
	 * false.
	 */
	public static NextActionMainMenu getNextAction(ArrayList<String> data, LogicSwitch logicSwitch) {
		NextActionMainMenu next = new NextActionMainMenu(logicSwitch);
		for (String line : data) {
			next.parseStandard(line);
		}
		return next;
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
		return Logic.MAIN_MENU;
	}

	@Override
	public boolean isPrint() {
		return isSkipLoadScreen();
	}

}
