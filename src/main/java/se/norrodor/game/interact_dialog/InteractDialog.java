/*
 * One node of a dialog tree. It has a key, localized text drawn from an InteractDialogText pool,
 * action strings, and choices whose destination keys name other nodes. addChoice merges repeated
 * calls for the same choice key into one choice. The text index getter and setter let a node's
 * text position be saved and restored.
 */
package se.norrodor.game.interact_dialog;

import java.util.ArrayList;

import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.util.PaddingUtil;

public class InteractDialog {

	private String key;
	private final LogicSwitch logicSwitch;
	private ArrayList<String> actions;
	private ArrayList<InteractDialogChoice> choiceList;
	private InteractDialogText text;

	public InteractDialog(LogicSwitch logicSwitch){
		this.logicSwitch = logicSwitch;
		actions = new ArrayList<String>();
		choiceList = new ArrayList<InteractDialogChoice>();
		text = new InteractDialogText();
	}

	public void setKey(String key){
		this.key = key;
	}
	
	public String getKey(){
		return key;
	}
	
	public String getNewText(){
		return logicSwitch.getLocalization(text.getNewText());
	}
	
	public String getText(){
		// When no text has been picked yet, a new one is drawn from the pool instead.
		String text = this.text.getText();
		if (text == null){
			return getNewText();
		} else {
			return logicSwitch.getLocalization(text);
		}
	}

	/** returns all choices except the ones that are locked */
	public ArrayList<InteractDialogChoice> getChoiceList() {
		ArrayList<InteractDialogChoice> list = new ArrayList<InteractDialogChoice>();
		for (InteractDialogChoice choice : choiceList){
			// InteractDialogChoice.isLocked also returns true when the choice has no text, so such
			// choices are left out too.
			if (!choice.isLocked()){
				list.add(choice);
			}
		}
		return list;
	}

	/** returns all choices independent if they are locked */
	public ArrayList<InteractDialogChoice> getAllChoiceList() {
		ArrayList<InteractDialogChoice> list = new ArrayList<InteractDialogChoice>();
		for (InteractDialogChoice choice : choiceList){
			// The caller gets a new list, so adding to or removing from it leaves choiceList
			// unchanged; the choice objects are shared.
			list.add(choice);
		}
		return list;
	}
	
	public ArrayList<String> getActions() {
		// This is the live list, so changes by the caller affect this dialog.
		return actions;
	}

	public void addActions(String action){
		// Spaces are stripped from each action before it is stored.
		this.actions.add(PaddingUtil.removeSpaces(action));
	}
	
	public void addText(String text, DialogTextType type){
		this.text.addText(text, type);
	}

	public void addChoice(String key, String destinationKey, String animationFrame, String soundType, String text, DialogTextType type, String[] action){
		InteractDialogChoice choice = null;
		for (InteractDialogChoice c : choiceList){
			if (c.getKey().equals(key)){
				choice = c;
			}
		}
		// A choice is created only the first time its key appears. Later calls with the same key
		// add another text and overwrite its extras, frame and sound.
		if (choice == null){
			choice = new InteractDialogChoice(destinationKey, key, logicSwitch);
			choiceList.add(choice);
		}
		choice.addText(text, type);
		choice.setExtra(action);
		// Integer.parseInt throws NumberFormatException if the frame or sound string is not a
		// whole number.
		choice.setAnimationFrame(Integer.parseInt(animationFrame));
		choice.setSoundType(Integer.parseInt(soundType));
	}

	public InteractDialogChoice getChoice(String key) {
		for (InteractDialogChoice c : choiceList){
			if (c.getKey().equals(key)){
				return c;
			}
		}
		// Returns null when no choice has this key.
		return null;
	}

	public LogicSwitch getLogicSwitch() {
		return logicSwitch;
	}

	public void removeOnlyOnce() {
		text.removeOnlyOnce();
	}

	public int getTextIndex() {
		return text.getFirstTimeIndex();
	}

	public void setTextIndex(int i) {
		text.setFirstTimeIndex(i);
	}

}
