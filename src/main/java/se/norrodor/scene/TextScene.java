/*
 * Shows a series of centered texts one at a time, each either for a set number of moves or until a
 * key or touch. The scene finishes after the last text has faded out.
 */
package se.norrodor.scene;

import java.util.ArrayList;

import se.norrodor.main.logic.LogicSwitch;

public class TextScene extends Scene {

	public static enum TextSceneType {
		TEXT;
	}

	private ArrayList<TextSceneText> list;
	private LogicSwitch logicSwitch;
	private int currentTextScene;
	
	public TextScene(SceneController sceneController, ArrayList<String> list, LogicSwitch logicSwitch) {
		super(sceneController);
		
		this.logicSwitch = logicSwitch;
		this.currentTextScene = 0;
		
		setTextSceneTexts(list);
	}
	
	private void setTextSceneTexts(ArrayList<String> list) {
		this.list = new ArrayList<TextSceneText>();
		// Each non-header line is 'TEXT@<moves or PRESS>@<localization key>', e.g.
		// 'TEXT@120@INTRO' shows the localized INTRO for 120 moves. Without the third part the
		// text is empty; a missing second part throws ArrayIndexOutOfBoundsException and a
		// non-numeric one NumberFormatException.
		for (String line : list) {
			if (!line.startsWith("#")) {
				String[] array = line.split("@");
				TextSceneType type = TextSceneType.valueOf(array[0]);
				TextSceneText text = null;
				if (type != null) {
					switch (type) {
					case TEXT:
						String localization;
						if (array.length > 2) {
							localization = logicSwitch.getLocalization(array[2]);
						} else {
							localization = "";
						}
						if ("PRESS".equals(array[1])) {
							text = new TextSceneText(localization, getSceneController());
						} else {
							text = new TextSceneText(Integer.parseInt(array[1]), localization, getSceneController()); 
						}
						break;
					}
				}
				if (text != null) {
					this.list.add(text);
				}
			}
		}
		// A section without texts is done at once, so print and move never index an empty list.
		if (this.list.isEmpty()) {
			setDone(true);
		}
	}

	@Override
	public void print() {
		if (!isDone()) {
			TextSceneText text = list.get(currentTextScene);
			text.print();
		}
	}

	@Override
	public void move() {
		if (!isDone()) {
			// Only the current text moves; calling setDone as soon as the index passes the end
			// keeps print from reading out of range.
			TextSceneText text = list.get(currentTextScene);
			text.move();
			if (text.isDone()) {
				currentTextScene++;
			}
			if (currentTextScene >= list.size()) {
				// Done
				setDone(true);
			}
		}
	}
}
