package se.norrodor.game.interact_dialog;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontGenerator;
import se.norrodor.text.generator.FontType;

/**
 * Wraps dialog text into rows that fit the prompt width and reveals them one page of maxRows rows
 * at a time, one character per move() call.
 */
public class InteractDialogPromptText {

	private static final int NO_PRINT_PROMPT_WIDTH = 50;
	private final InteractDialogPrompt dialogPrompt;
	private final ElfText promptText;
	private int row;
	private boolean updateLength;
	private int maxRows;
	private double printCharacters;
	private int currentLength;
	private ArrayList<String> list;
	private FontType type;
	private final Game game;
	private boolean isReadyForChoice;

	/**
	 * Constructs a new dialog prompt text to display messages.
	 *
	 * @param dialogPrompt The dialog prompt structure that holds position and size.
	 * @param white        Requested font colour; both choices use the normal font.
	 * @param game         The game instance providing access to text rendering.
	 */
	public InteractDialogPromptText(InteractDialogPrompt dialogPrompt, boolean white, Game game) {
		this.game = game;
		this.dialogPrompt = dialogPrompt;
		updateLength = true;
		if (white) {
			promptText = game.getText(FontType.NORMAL_FONT, -1);
			promptText.setText("");
			type = FontType.NORMAL_FONT;
		} else {
			promptText = game.getText(FontType.NORMAL_FONT, -1);
			promptText.setText("");
			type = FontType.NORMAL_FONT;
		}
		list = new ArrayList<>();
	}

	/**
	 * Sets the text that should be displayed inside the dialog prompt.
	 * Automatically replaces text and prepares rows and pagination.
	 *
	 * @param dialogText The text to display.
	 * @param fontType   The font type used for rendering.
	 */
	public void setNewDialogText(String dialogText, FontType fontType) {
		FontGenerator generator = game.getFontGenerator(fontType);
		String text = dialogText;
		printCharacters = 0;
		int height = dialogPrompt.getMaxHeight();
		// Rows are spaced half a font height apart, the same step print() uses. For example, a
		// 40-pixel prompt with a 16-pixel font gives 40 / 8 = 5 rows.
		maxRows = height / (generator.getHeight() / 2);
		row = 0;
		type = fontType;
		String[] array = text.split("\n");
		setText(array);
	}

	/**
	 * Breaks text into lines so it fits within the dialog width.
	 * Handles special tokens such as [ENTER] and [CLEAR].
	 *
	 * @param textList The lines to process.
	 */
	private void setText(String[] textList) {
		// Text may fill the prompt width less a fixed margin of NO_PRINT_PROMPT_WIDTH pixels.
		int width = dialogPrompt.getMaxWidth() - NO_PRINT_PROMPT_WIDTH;
		list = new ArrayList<>();
		FontGenerator generator = game.getFontGenerator(type);
		for (String s : textList) {
			String[] array = s.split(" ");
			StringBuilder line = new StringBuilder();
			for (String add : array) {
				if (add.equals("[CLEAR]")) {
					if (line.length() > 0) {
						list.add(line.toString());
						line = new StringBuilder();
					}
					// [CLEAR] pads with empty rows up to a multiple of maxRows, so the following
					// text starts on a fresh page.
					while (maxRows > 0 && list.size() % maxRows != 0) {
						list.add("");
					}
				} else if (add.equals("[ENTER]")) {
					if (line.length() > 0) {
						list.add(line.toString());
						line = new StringBuilder();
					}
				} else if (generator.getTextWidth(line + add + " ") < width) {
					line.append(add + " ");
				} else {
					if (line.length() > 0) {
						// The flushed row keeps its trailing spaces, and those spaces count toward
						// the characters revealed on the page.
						list.add(line.toString() + " ");
					}
					line = addLine(add, width, list);
				}
			}
			// Each input line always ends with one row, even if it is empty. So a blank line, or
			// one ending in [ENTER], adds an empty row.
			list.add(line.toString().trim());
		}
	}

	/**
	 * Splits a single long word into multiple lines when needed.
	 * Adds hyphen(-) when wrapping mid-word.
	 *
	 * @param add   The word to add.
	 * @param width The max allowed width.
	 * @param list  The list of lines to append to.
	 * @return A StringBuilder containing the last partial line.
	 */
	private StringBuilder addLine(String add, int width, ArrayList<String> list) {
		FontGenerator generator = game.getFontGenerator(type);
		StringBuilder builder = new StringBuilder();
		String text = add + "";
		int index = text.length();
		// The word is shortened one character at a time until the head fits. The head gets a
		// trailing "-", and the rest continues with a leading "-" until it fits too.
		while (generator.getTextWidth(text) >= width) {
			index--;
			String temp = text.substring(0, index);
			if (generator.getTextWidth(temp) < width) {
				list.add(temp + "-");
				text = "-" + text.substring(index);
				index = text.length();
			}
		}
		if (text.length() > 0) {
			builder.append(text + " ");
		}
		return builder;
	}

	/**
	 * Updates the text reveal animation and page navigation.
	 */
	public void move(boolean useDuration) {
		KeyInput keyInput = game.getInput().getKeyInput();
		if (updateLength) {
			currentLength = getCharacterLength();
		}
		// One character is revealed per call until the whole current page is shown.
		if (currentLength > printCharacters) {
			isReadyForChoice = false;
			printCharacters++;
			if (printCharacters > currentLength - 1) {
				printCharacters += currentLength - 1;
			}
			// With useDuration false, any screen touch is turned into a fire press so it can skip
			// or advance.
			if (!keyInput.getScreenTouch().isEmpty() && !useDuration) {
				keyInput.unpressAllKeys();
				keyInput.setPressed(KeyParameters.KEY_FIRE);
			}
			if (keyInput.isKeyPressed(KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP) && !useDuration) {
				keyInput.removePressedKey(KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP);
				game.vibrate(20);
				// Skipping leaves one character for the next call, which then completes the page.
				printCharacters = currentLength - 1;
			}
		} else if (row + maxRows < list.size()) {
			if (!keyInput.getScreenTouch().isEmpty() && !useDuration) {
				keyInput.unpressAllKeys();
				keyInput.setPressed(KeyParameters.KEY_FIRE);
			}
			isReadyForChoice = false;
			// Unlike skipping, turning the page here is not blocked by useDuration.
			if (keyInput.isKeyPressed(KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP)) {
				keyInput.removePressedKey(KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP);
				printCharacters = 0;
				row += maxRows;
				// Forces the character count to be taken again for the new page.
				updateLength = true;
			}
		} else {
			// Ready for a choice only once the page is fully shown and no rows remain after it.
			isReadyForChoice = true;
		}
	}

	/**
	 * Returns the total number of visible characters in the current page.
	 */
	private int getCharacterLength() {
		int length;
		if (updateLength) {
			length = 0;
			// Only rows on the current page are counted.
			for (int i = row; i < row + maxRows && i < list.size(); i++) {
				String line = list.get(i);
				length += line.length();
			}
		} else {
			length = currentLength;
		}
		return length;
	}

	public boolean isPromptFull() {
		return getCharacterLength() <= printCharacters;
	}

	public boolean isReadyForChoice() {
		return isReadyForChoice;
	}

	/**
	 * Draws the current visible portion of the text inside the prompt area.
	 */
	public void print() {
		FontGenerator generator = game.getFontGenerator(type);
		int current = (int) printCharacters;
		int xPosition = dialogPrompt.getXStart() + 4;
		int yPosition = dialogPrompt.getYStart() + generator.getHeight() / 2;
		for (int i = row; i < row + maxRows && i < list.size(); i++) {
			String line = list.get(i);
			// The revealed count runs across rows. Full rows are drawn, and drawing stops at the
			// row where the count runs out.
			if (current <= line.length()) {
				promptText.setText(line.substring(0, current));
				promptText.print(xPosition, yPosition);
				break;
			} else {
				promptText.setText(line);
				promptText.print(xPosition, yPosition);
				current = current - line.length();
				yPosition += generator.getHeight() / 2;
			}
		}
	}

	/**
	 * Returns the list of all wrapped lines.
	 */
	public ArrayList<String> getTextStringList() {
		return list;
	}

	public boolean isEmpty() {
		// A single row shorter than four characters counts as empty.
		return list.isEmpty() || list.size() == 1 && list.get(0).length() < 4;
	}
}
