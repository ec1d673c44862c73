/*
 * Holds a dialog tree as a map from key to InteractDialog. It keeps a root key and a current key
 * that tracks where the conversation stands. The first dialog added becomes both root and current,
 * and reset goes back to root only when resets is set. Progress is written out as one
 * comma-separated line per choice and read back line by line through setDialogMapFromString.
 */
package se.norrodor.game.interact_dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import se.norrodor.current_game.CurrentGame;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.DialogParameter;

public class InteractDialogMap {
	
	private boolean resets;
	private String rootKey;
	private String currentKey;
	private final HashMap<String, InteractDialog> map;
	
	public InteractDialogMap() {
		map = new HashMap<>();
	}
	
	public HashMap<String, InteractDialog> getMap(){
		return map;
	}
	
	public InteractDialog getDialog(String key){
		return map.get(key);
	}
	
	public void add(InteractDialog dialog){
		if (map.isEmpty()){
			rootKey = dialog.getKey();
			currentKey = dialog.getKey();
		}
		// A dialog with a key already present replaces the earlier one.
		map.put(dialog.getKey(), dialog);
	}
	
	public InteractDialog getDialog(){
		// Returns null if the current key is not in the map.
		return map.get(currentKey);
	}

	public String getRootKey() {
		return rootKey;
	}

	public void setRootKey(String root) {
		this.rootKey = root;
	}
	
	public void setCurrentKey(String key){
		currentKey = key;
	}
	
	public String getCurrentKey(){
		return currentKey;
	}

	public boolean isResets() {
		return resets;
	}
	
	public void setResets(boolean resets){
		this.resets = resets;
	}
	
	public void reset(){
		if (resets){
			currentKey = rootKey;
		}
	}

	public static final ArrayList<String> getSaveList(InteractDialogMap dialogMap) {
		return new ArrayList<>();
	}

	public ArrayList<String> getDialogMapAsArrayString(String dialogMapName) {
		ArrayList<String> dialogMapList = new ArrayList<>();
		// HashMap order is unspecified, so line order can change between runs. Dialogs without
		// choices produce no line.
		for (Map.Entry<String, InteractDialog> e : map.entrySet()){
			StringBuilder line = new StringBuilder();
			line.append(dialogMapName);
			line.append(",");
			line.append(rootKey);
			line.append(",");
			line.append(currentKey);
			line.append(",");
			line.append(e.getKey());
			line.append(",");
			InteractDialog d = e.getValue();
			line.append(d.getTextIndex());
			line.append(",");
			for (InteractDialogChoice c : d.getAllChoiceList()){
				// Each choice line starts from its dialog's prefix, for example
				// "MAP,start,greet,greet,0,yes,1,false".
				StringBuilder choiceLine = new StringBuilder(line.toString());
				choiceLine.append(c.getKey());
				choiceLine.append(",");
				choiceLine.append(c.getTextIndex());
				choiceLine.append(",");
				choiceLine.append(c.isLocked());
				dialogMapList.add(choiceLine.toString());
			}
		}
		return dialogMapList;
	}

	/**
	 * str = "dialogParameter,root,current,dialog key,text index,choice key,choice text index,choice locked"
	 * @param str
	 * @param logicSwitch
	 */
	public void setDialogMapFromString(String str, LogicSwitch logicSwitch){
		CurrentGame game = logicSwitch.getCurrentGame();
		// Keys must not contain commas. A line with fewer than eight fields throws
		// ArrayIndexOutOfBoundsException.
		String[] split = str.split(",");
		DialogParameter dialogParameter = DialogParameter.valueOf(split[0]);
		// The update goes to the map the current game holds under split[0], not to this instance.
		// That map is loaded and registered first if the game has none yet.
		InteractDialogMap dialogMap = game.getDialogMap(dialogParameter);
		if (dialogMap == null){
			dialogMap = InteractObject.loadDialogMap(dialogParameter.getPath(), logicSwitch);
			game.addDialogMap(dialogParameter, dialogMap);
		}
		dialogMap.setRootKey(split[1]);
		dialogMap.setCurrentKey(split[2]);
		// getDialog and getChoice return null for unknown keys, so a stale key causes a
		// NullPointerException on the next line.
		InteractDialog dialog = dialogMap.getDialog(split[3]);
		dialog.setTextIndex(Integer.parseInt(split[4]));
		InteractDialogChoice choice = dialog.getChoice(split[5]);
		choice.setTextIndex(Integer.parseInt(split[6]));
		choice.setLocked(Boolean.parseBoolean(split[7]));
	}
}
