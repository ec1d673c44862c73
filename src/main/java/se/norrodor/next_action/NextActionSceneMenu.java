/*
 * Action that switches to the scene-choice menu. action registers it with the LogicSwitch and at
 * once installs a new ChooseSceneMenu as the current move-print logic, while loadAction is empty
 * and isSkip is true.
 */
package se.norrodor.next_action;

import java.util.ArrayList;

import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.menu.ChooseSceneMenu;

public class NextActionSceneMenu extends NextAction implements LoadAction {

	public NextActionSceneMenu(LogicSwitch logicSwitch) {
		super(logicSwitch, NextActionType.GO_TO_SCENE_MENU);
	}

	@Override
	public void action() {
		getLogicSwitch().setLogic(this);
		getLogicSwitch().setCurrentMovePrintLogic(new ChooseSceneMenu(getLogicSwitch()));
	}
	
	public static NextActionSceneMenu getNextAction(ArrayList<String> data, LogicSwitch logicSwitch) {
		NextActionSceneMenu nextAction = new NextActionSceneMenu(logicSwitch);
		// Only SKIP_LOAD is read; other lines are ignored.
		for (String line : data) {
			nextAction.parseStandard(line);
		}
		return nextAction;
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
		return Logic.SCENE_MENU;
	}

	@Override
	public boolean isPrint() {
		return isSkipLoadScreen();
	}

}
