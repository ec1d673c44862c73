/*
 * Holds one selectable answer in a dialog: its key, the destination dialog key, an animation
 * frame, a sound number, a lock flag and a pool of texts. Choosing it or asking for a new text
 * draws from the pool, localizes the text and word-wraps it into rows with a 290-pixel width
 * limit, measured with the normal font.
 */
package se.norrodor.game.interact_dialog;

import java.util.ArrayList;

import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

/**
 * InteractDialogChoice is a class for storing a choice in a dialog.<br>
 * Properties:
 * <ul>
 * <li>animationFrame</li>
 * <li>choiceRows</li>
 * <li>soundType</li>
 * <li>text</li>
 * <li>width</li>
 * <li>logicSwitch</li>
 * <li>isLocked</li>
 * <li>key</li>
 * <li>destination</li>
 * <li>dialogText</li>
 * <li>normalFont</li>
 * </ul>
 *
 */
public class InteractDialogChoice {

	private int animationFrame;
	private ArrayList<String> choiceRows;
	private int soundType;
	private String text;
	private int width;
	private final LogicSwitch logicSwitch;
	private boolean isLocked;
	private String key;
	private String destination;
	private InteractDialogText dialogText;
	private ElfText normalFont;

	public InteractDialogChoice(String destination, String key, LogicSwitch logicSwitch){
		this.logicSwitch = logicSwitch;
		isLocked = false;
		this.key = key;
		this.destination = destination;
		dialogText = new InteractDialogText();
		normalFont = ElfText.getText("", FontType.NORMAL_FONT, -1, logicSwitch,false);
		setProperties();
	}

	private void setProperties(){
		width = 290;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Choosing the answer draws the next text from the pool, so the choice shows new wording the
	 * next time it is displayed, and returns the key of the dialog to go to.
	 */
	public String chose(){
		getNewText();
		return destination;
	}
	
	public String getText(){
		// The first text is picked lazily, on first request.
		if (text == null){
			getNewText();
		}
		return logicSwitch.getLocalization(text);
	}

	public String getNewText(){
		this.text = dialogText.getNewText();
		choiceRows = setChoiceRows(logicSwitch.getLocalization(text));
		return logicSwitch.getLocalization(text);
	}

	public void setSoundType(int sound) {
		this.soundType = sound;
	}

	public int getSoundType(){
		return soundType;
	}

	public void setAnimationFrame(int frame) {
		this.animationFrame = frame;
	}

	public int getAniationFrame(){
		return animationFrame;
	}

	public String getDestination(){
		return destination;
	}
	
	public void addText(String text, DialogTextType type){
		dialogText.addText(text, type);
	}
	
	public void setExtra(String[] extra){
		if (extra != null){
			for (String s : extra){
				// An extra of exactly "locked" locks the choice. Other extras are ignored, and
				// nothing here unlocks it.
				if (s.equals("locked")){
					setLocked(true);
				}
			}
		}
	}

	public void setLocked(boolean lock){
		isLocked = lock;
	}

	public boolean isLocked(){
		// A choice without text counts as locked, which hides it from
		// InteractDialog.getChoiceList.
		if (getText() == null){
			return true;
		}
		return isLocked;
	}

	public ArrayList<String> getChoiceRows() {
		return choiceRows;
	}

	/**
	 * Greedy wrap. Words split on single spaces are appended to the current row while the measured
	 * width of the space plus the word is below 290. Otherwise the row is stored and the word
	 * starts a new one.
	 */
	public ArrayList<String> setChoiceRows(String text) {
		if (text != null){
			if (choiceRows == null){
				choiceRows = new ArrayList<String>();
			}
			choiceRows.clear();
			StringBuilder builder = new StringBuilder();
			String[] split = text.split(" ");
			for (String s : split){
				// The first word of a row is always taken, even if it is wider than the limit.
				if (builder.toString().length() <= 0){
					builder.append(s);
				} else {
					if (normalFont.getTotalWidth(" " + s) < width){
						builder.append(" " + s);
					} else {
						choiceRows.add(builder.toString());
						builder.setLength(0);
						builder.append(s);
					}
				}
			}

			// The last partly filled row is stored here, because the loop only stores rows when a
			// word overflows.
			if (builder.toString().length() > 0){
				choiceRows.add(builder.toString());
			}
			return choiceRows;
		} else {
			// Null text clears the rows to null.
			choiceRows = null;
		}
		return choiceRows;
	}

	public int getTextIndex() {
		return dialogText.getFirstTimeIndex();
	}

	public void setTextIndex(int i) {
		dialogText.setFirstTimeIndex(i);
	}

}
