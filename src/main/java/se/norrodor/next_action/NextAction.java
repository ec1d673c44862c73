/*
 * Turns a block of key=value text lines into the step the game takes next, and turns it back into
 * lines. getNextActionFromList gathers lines up to the next "#" line, picks a subclass parser from
 * the first line's value and passes it the remaining lines. Subclasses write their blocks through
 * asString, starting with addStandard's ACTION and SKIP_LOAD lines, so the same reader can parse
 * them again.
 */
package se.norrodor.next_action;

import java.util.ArrayList;

import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.util.Logger;

public abstract class NextAction {
	public final static String NEXT_ACTION = "NEXT_ACTION";
	/**
	 * Index of the block's last line when the block ends at a "#" line; it stays 0 when the first
	 * line carries no value.
	 */
	private int nextLine;
	private LogicSwitch logicSwitch;
	private boolean skipLoadScreen;
	private final NextActionType type;
	
	public NextAction(LogicSwitch logicSwitch, NextActionType type) {
		this.logicSwitch = logicSwitch;
		this.type = type;
	}
	
	public LogicSwitch getLogicSwitch() {
		return logicSwitch;
	}
	
	public void setNextLine(int nextAction) {
		this.nextLine = nextAction;
	}
	
	public int getNextLine() {
		return nextLine;
	}
	
	
	public NextActionType getType() {
		return type;
	}
	
	/**
	 * Hämta action från en lista med rader
	 * @param csvLineList lista med rader
	 * @param startPos startposition då nextAction är startad
	 */
	public static NextAction getNextActionFromList(ArrayList<String> csvLineList, int startPos,
			LogicSwitch logicSwitch) {
		// A leading "#NEXT_ACTION" header is skipped; e.g. "#NEXT_ACTION", "ACTION=NEXT_LEVEL",
		// "LEVEL_NAME=a", "#END" read from 0 collect the middle two lines and set nextLine to 2.
		int nextActionStartPos = startPos;
		if (csvLineList.get(startPos).equals("#" + NextAction.NEXT_ACTION)) {
			nextActionStartPos += 1;
		}
		NextAction nextAction;
		int i;
		int nextLine = 0;
		ArrayList<String> data = new ArrayList<String>();
		for (i = nextActionStartPos; i < csvLineList.size(); i++) {
			String line = csvLineList.get(i);
			nextLine = i - 1;
			if (line.startsWith("#")) {
				break;
			} else {
				data.add(line);
			}
		}
		String firstLine = data.get(0);
		String[] split = firstLine.split("=");
		// Only the text after the first line's "=" names the type, whatever its key, and valueOf
		// throws IllegalArgumentException for an unknown name; the line is then removed so
		// subclass parsers see only their own keys.
		if (split.length > 1) {
			NextActionType nextActionType = NextActionType.valueOf(split[1]);
			data.remove(0);
			switch (nextActionType) {
			case NEXT_LEVEL:
				nextAction = NextActionNextLevel.getNextAction(data, logicSwitch);
				break;
			case GO_TO_WORLD:
				nextAction = NextActionGameWorld.getNextAction(data, logicSwitch);
				break;
			case GO_TO_SCENE:
				nextAction = NextActionScene.getNextAction(data, logicSwitch);
				break;
			case GO_TO_MAIN_MENU:
				nextAction = NextActionMainMenu.getNextAction(data, logicSwitch);
				break;
			case CHOOSE_LEVEL:
				nextAction = NextActionChooseLevel.getNextAction(data, logicSwitch);
				break;
			case GO_TO_SCENE_MENU:
				nextAction = NextActionSceneMenu.getNextAction(data, logicSwitch);
				break;
			// NEXT_LEVEL_NO_LOAD falls into this branch and yields a main-menu action.
			default:
				Logger.error("NextActionType not implemented yet bro!");
				nextAction = new NextActionMainMenu(logicSwitch);
				break;
			}
			nextAction.setNextLine(nextLine);
		} else {
			nextAction = NextActionMainMenu.getNextAction(new ArrayList<String>(), logicSwitch);
		}
		return nextAction;
	}
	
	/**
	 * Returns true for any SKIP_LOAD line so subclass parsers skip it; a value other than "true"
	 * in any case gives false, and an empty value leaves the flag as it is.
	 */
	public boolean parseStandard(String line) {
		if (line != null) {
			if (line.startsWith("SKIP_LOAD=")) {
				String[] split = line.split("=");
				if (split.length > 1) {
					skipLoadScreen = Boolean.parseBoolean(split[1]);
				}
				
				return true;
			}
		}
		return false;
	}
	
	public void addStandard(ArrayList<String> data) {
		data.add("ACTION=" + getType().name());
		data.add("SKIP_LOAD=" + Boolean.toString(skipLoadScreen));
	}
	
	public void setSkipLoadScreen(boolean skipLoadScreen) {
		this.skipLoadScreen = skipLoadScreen;
	}
	
	public boolean isSkipLoadScreen() {
		return skipLoadScreen;
	}
	
	/**
	 * Utför nästa action.
	 */
	public abstract void action();
	
	public abstract ArrayList<String> asString();

}
