package se.norrodor.game.interact_dialog;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holds three pools of dialog lines and picks the next one in a fixed order: unused only-once
 * lines, then unused linear lines, then random lines.
 */
public class InteractDialogText {
	
	private String text;
	private Random random;
	private ArrayList<String> onlyOnceText;
	private ArrayList<String> linearText;
	private ArrayList<String> randomText;
	private int firstTimeIndex;
	private int linearTextIndex;

	/**
	 * Constructs a dialog text container used to store different types of text logic.
	 */
	public InteractDialogText() {
		random = new Random();
		firstTimeIndex = 0;
		linearTextIndex = 0;
		onlyOnceText = new ArrayList<>();
		linearText = new ArrayList<>();
		randomText = new ArrayList<>();
	}
	
	/**
	 * Sets the index for special "only once" text.
	 *
	 * @param index The starting index for the only-once text section.
	 */
	public void setOnlyOnceIndex(int index) {
		firstTimeIndex = index;
	}
	
	/**
	 * Sets the linear text index position.
	 *
	 * @param index The starting index for the linear text section.
	 */
	public void setLinearTextIndex(int index) {
		this.linearTextIndex = index;
	}
	
	/**
	 * Adds a new text string to a specific category.
	 *
	 * @param text The text string to add.
	 * @param type The type of text category (ONLY_ONCE, LINEAR, RANDOM).
	 */
	public void addText(String text, DialogTextType type) {
		switch (type) {
		case ONLY_ONCE:
			onlyOnceText.add(text);
			break;
		case RANDOM:
			randomText.add(text);
			break;
		case LINEAR:
			linearText.add(text);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Retrieves the next text entry based on priority: once → linear → random.
	 *
	 * @return The selected text string.
	 */
	protected String getNewText() {
		String text = null;
		// Only-once lines are handed out in order, each one time, as long as the index is not
		// moved back.
		if (firstTimeIndex < onlyOnceText.size() && onlyOnceText.size() > 0) {
			text = onlyOnceText.get(firstTimeIndex);
			firstTimeIndex++;
		} else if (linearTextIndex < linearText.size() && linearText.size() > 0) {
			text = linearText.get(linearTextIndex);
			linearTextIndex++;
		} else if (randomText.size() == 0 && linearText.size() > 0) {
			text = linearText.get(linearText.size() - 1); 
		} else if (randomText.size() > 0) {
			// A random pick may repeat the previous line.
			int randomIndex = random.nextInt(randomText.size());
			text = randomText.get(randomIndex);
		}
		// Stays null when every pool is empty or used up. getText() then tries again on each call.
		this.text = text;
		return text;
	}
	
	/**
	 * Returns the current text, or generates a new one if none exists.
	 *
	 * @return The next text string.
	 */
	protected String getText() {
		if (text == null) {
			text = getNewText();
		}
		return text;
	}
	
	/**
	 * Removes all "only once" text elements.
	 */
	public void removeOnlyOnce() {
		// Nothing is deleted. The index is moved past the end, and setFirstTimeIndex can bring the
		// lines back.
		firstTimeIndex = onlyOnceText.size();
	}
	
	/**
	 * Returns the index for "only once" text.
	 *
	 * @return The index for first-time text entries.
	 */
	public int getFirstTimeIndex() {
		return firstTimeIndex;
	}

	/**
	 * Sets the index for "only once" text.
	 */
	public void setFirstTimeIndex(int i) {
		firstTimeIndex = i;
	}
}
