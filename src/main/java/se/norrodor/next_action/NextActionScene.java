/*
 * Action that loads a named scene. getNextAction reads SCENE_NAME, action registers the object
 * with the LogicSwitch, and loadAction loads the scene through the LogicSwitch's loader and
 * installs it as the current move-print logic.
 */
package se.norrodor.next_action;

import java.util.ArrayList;

import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;

public class NextActionScene extends NextAction implements LoadAction {
	private String sceneName;
	
	public NextActionScene(LogicSwitch logicSwitch) {
		super(logicSwitch, NextActionType.GO_TO_SCENE);
	}

	@Override
	public void action() {
		getLogicSwitch().setLogic(this);
	}

	@Override
	public ArrayList<String> asString() {
		ArrayList<String> retur = new ArrayList<String>();
		// SKIP_LOAD is written before SCENE_NAME, which matters because the parser stops at
		// SCENE_NAME.
		addStandard(retur);
		retur.add("SCENE_NAME=" + sceneName);
		return retur;
	}

	public static NextActionScene getNextAction(ArrayList<String> data, LogicSwitch logicSwitch) {
		NextActionScene retur = new NextActionScene(logicSwitch);
		for (String line : data) {
			if (!retur.parseStandard(line)) {
				if (line.startsWith("SCENE_NAME=")) {
					String[] split = line.split("=");
					String sceneName = split[1];
					retur.setSceneName(sceneName);
					// Parsing stops at the first SCENE_NAME line, so a later SKIP_LOAD line is
					// never read and a second SCENE_NAME is ignored.
					break;
				}
			}
		}
		return retur;
	}

	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}

	@Override
	public void loadAction() {
		getLogicSwitch().setCurrentMovePrintLogic(getLogicSwitch().getLoad().loadScene(sceneName, getLogicSwitch()));
	}

	@Override
	public boolean isSkip() {
		return false;
	}

	@Override
	public Logic getNewLogic() {
		return Logic.SCENE;
	}

	@Override
	public boolean isPrint() {
		return isSkipLoadScreen();
	}

}
