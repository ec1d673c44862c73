package se.norrodor.game.position.moving_life;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

/**
 * Types out localized texts one character per tick and shows each for 120 ticks. The action is
 * "width,TYPE,key1%key2..." or just "key1%key2...".
 */
public class DataTextMovingLife extends MovingLife {
	private Animation textAnimation;
	private ElfText text;
	private int duration;
	private ArrayList<String> list;
	private int currentText;
	private int maxWidth;
	private DataTextType type;
	private boolean print;

	public DataTextMovingLife(Position position, Game game, String action) {
		super(position, MovingLifeType.DATA_TEXT, game);
		setAction(action);
		setAnimation();
		setProperties();
	}

	/** Used to create animation. */
	private void setAnimation() {
		// Create the text animation
		textAnimation = getGame().getAnimation(6, 7, 0, 190, 1, 1, getGame().getImage(ImageParameters.FONT_TILE01));
	}
	
	/** Used to set properties. */
	private void setProperties() {
		// Set properties
		duration = 120;
		list = new ArrayList<String>();
		currentText = 0;
		
		// Get the action
		if (getAction() == null) {
			// With no action, a single localized error message loops at width 75.
			maxWidth = 75;
			list.add(getGame().getLocalization("error-message"));
			type = DataTextType.LOOP;
		} else {
			// Extract max width and DataTextType
			String[] array = getAction().split(",");
			String lengthString, typeString, arrayString;
			// With fewer than three fields, only the first field is read as keys, with width 75
			// and LOOP. Example: "80,ONLY_ONCE,a%b" gives width 80 and the keys a and b.
			if (array.length > 2) {
				lengthString = array[0];
				typeString = array[1];
				arrayString = array[2];
			} else {
				lengthString = "75";
				arrayString = array[0];
				typeString = "LOOP";
			}
			// An unknown type name makes valueOf throw IllegalArgumentException. A non-numeric
			// width makes parseInt throw NumberFormatException.
			type = DataTextType.valueOf(typeString);
			maxWidth = Integer.parseInt(lengthString);
			
			// Get all sentences
			String[] textArray = arrayString.split("%");
			for (String line : textArray)
				list.add(getGame().getLocalization(line));
		}
		// Create an ElfText object with the first text
		text = getGame().getText(list.get(currentText), FontType.GREEN_FONT, maxWidth, true);
		// Don't show any characters
		text.setCharactersToPrint(0);
		// Set the width and height
		setWidth(text.getWidth());
		setHeight(text.getTotalHeight());
	}
	
	/**
	 * Return the current animation.
	 * 
	 * @return	the current animation
	 */
	@Override
	public Animation getCorrectAnimation() {
		// Only one animation
		return textAnimation;
	}

	/**
	 * Update the moving life.
	 */
	public void move() {
		// If there are more character to print
		int charactersToPrint = text.getCharactersToPrint();
		// Reveals one more character each tick. If the count is past the end of a shorter text, it
		// is clamped to the full length.
		if (charactersToPrint < text.getText().length())
			// Draw one more character
			text.setCharactersToPrint(++charactersToPrint);
		else if (charactersToPrint > text.getText().length())
			// Show all characters
			text.setCharactersToPrint(text.getText().length());
		// If the duration hasn't run out
		if (duration > 0) {
			// Count down
			duration--;
			// Create the text
			if (print == true)
				text.setText(list.get(currentText) + "_");
			else
				text.setText(list.get(currentText));
		} else {
			// The 120 ticks for this text are over, so the next text starts.
			currentText++;
			// Set the new text
			switch (type) {
			case LOOP:
				// LOOP wraps back to the first text and restarts typing.
				if (currentText >= list.size())
					currentText = 0;
				text.setText(list.get(currentText));
				text.setCharactersToPrint(0);
				break;
				
			case ONLY_ONCE:
				// ONLY_ONCE stays on the last text and marks this object for removal.
				if (currentText >= list.size()) {
					currentText = list.size() - 1;
					setRemove(true);
				}
				text.setText(list.get(currentText));
				text.setCharactersToPrint(0);
				break;
				
			case PERMANENT:
				// PERMANENT keeps the last text fully shown, because the character count is reset
				// only for texts that are not the last.
				if (currentText >= list.size())
					currentText = list.size() - 1;
				else
					text.setCharactersToPrint(0);
				text.setText(list.get(currentText));
				break;
			}
		
			setWidth(text.getWidth());
			setHeight(text.getTotalHeight());
			// The new text gets a fresh 120 ticks.
			duration = 120;
		}
	}

	/**
	 * Print the moving life to the screen.
	 */
	public void print() {
		NewLevel level = getGame().getLevel();
		// Calculate the correct position
		int x = getXPosition(level);
		int y = getYPosition(level);
		// Print the text at the correct position
		text.print(x, y);
	}
	
	/**
	 * Get the print order.
	 * 
	 * @return	0
	 */
	@Override
	public int getPrintOrder() {
		return 0;
	}

	private enum DataTextType {
		LOOP,
		ONLY_ONCE,
		PERMANENT;
	}
}
