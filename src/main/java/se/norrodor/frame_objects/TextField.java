/*
 * A single-line input box that keeps the typed string in text and mirrors it into an ElfText used
 * both to measure and to draw. selectField sets the checked flag from a mouse hit test. Only while
 * that flag is set do appendText and removeLastCharacter change the string and print show a
 * blinking bar. setText and appendText trim trailing characters until the rendered width fits the
 * field.
 */
package se.norrodor.frame_objects;

import se.norrodor.animation_generator.AnimationGenerator;
import se.norrodor.animation_generator.AnimationType;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

public class TextField extends FrameObject
{
	private static final int WIDTH_SPACE = 2;
	private static final int HEIGHT_SPACE = 2;
	
	private Animation backgroundAnimation;
	private Animation frameAnimation;
	
	private final ElfText fieldText;
	
	private boolean checked;
	private String text;
	
	/**
	 * appendText drops any typed character not in this list, and setValidText replaces the whole
	 * list.
	 */
	private char[] validCharacters = "ABCDEFGHIJKLMNOPQRSTUVWXYZÅÄÖabcdefghijklmnopqrstuvwxyzåäö0123456789:;!_.,|- /\\".toCharArray(); //Default
	
	public TextField(LogicSwitch logicSwitch, int x, int y, int width)
	{
		super(logicSwitch);
		fieldText = ElfText.getText("", FontType.NORMAL_FONT, -1, logicSwitch, false);
		text = "";
		setX(x);
		setY(y);
		
		createTextField(width);
	}
	
	public TextField(LogicSwitch logicSwitch, int x, int y, int width, Animation frame, Animation background)
	{
		super(logicSwitch);
		fieldText = ElfText.getText("", FontType.NORMAL_FONT, -1, logicSwitch, false);
		fieldText.setText("");
		text = new String();
		setX(x);
		setY(y);
		
		createTextField(width);
		// These assignments run after createTextField, so the caller's frame and background
		// replace the generated ones.
		frameAnimation = frame;
		backgroundAnimation = background;
	}

	private void createTextField(int w)
	{	
		// The height is the font height plus 2 pixels above and below. The width gets 2 pixels on
		// each side, so a width of 100 becomes 104.
		int height = fieldText.getHeight() + (HEIGHT_SPACE * 2);
		int width = w + (WIDTH_SPACE * 2);
		setWidth(width);
		setHeight(height);
		frameAnimation = AnimationGenerator.getAnimation(AnimationType.COLOR_FIELD_FRAME, getLogicSwitch());
		backgroundAnimation = AnimationGenerator.getAnimation(AnimationType.COLOR_BACKGROUND_FRAME, getLogicSwitch());
	}
	
	public void setText(String newText)
	{
		text = newText;
		removeExceededCharacters();
	}
	
	public String getText()
	{
		return text;
	}

	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	public boolean isChecked()
	{
		return checked;
	}

	public void print()
	{
		Draw draw = getLogicSwitch().getDraw();
		String tempText = "" + text;
		
		// Dividing the clock by 300 and taking the parity switches the bar on and off every 300 ms
		// while the field is selected. The bar is added only to the drawn copy, never to text.
		if(System.currentTimeMillis() / 300 % 2 == 0 && isChecked())
			tempText += "|";
		
		fieldText.setText(tempText);
		
		draw.drawFixedSize(frameAnimation, getX(), getY(), getWidth(), getHeight(), false);
		draw.drawFixedSize(backgroundAnimation, getX() + 1, getY() + 1, getWidth() - 2, getHeight() - 2, false);
		fieldText.print(getX() + WIDTH_SPACE, getY() + getHeight() - HEIGHT_SPACE - 1);
	}
	
	public void setValidText(String validText)
	{
		this.validCharacters = validText.toCharArray();
	}
	
	public String appendText(String typedString)
	{
		// If the field is unselected or the input is empty, the input is returned unchanged.
		// Otherwise each valid character is appended and an empty string is returned.
		if(checked && typedString.length() > 0)
		{
			char[] charArray = typedString.toCharArray();
			
			for(int i = 0; i < charArray.length; i++)
			{
				char c = charArray[i];
				
				if(isValidKey(c))
					text += c;
			}
			removeExceededCharacters();
			typedString = "";
		}
		return typedString;
	}

	private void removeExceededCharacters()
	{
		fieldText.setText(text);
		// Removes one character at a time from the end while the rendered text is wider than the
		// field. The length check stops the loop once the string is empty.
		while(fieldText.getWidth() > getWidth() && text.length() > 0)
		{
			text = text.substring(0, text.length() - 1);
			fieldText.setText(text);
		}
	}

	private boolean isValidKey(char c)
	{
		boolean valid = false;
		
		for(int i = 0; i < validCharacters.length; i++)
		{
			if(c == validCharacters[i])
			{
				valid = true;
				break;
			}
		}
		
		return valid;
	}

	public void selectField(int mousePositionX, int mousePositionY)
	{
		if(objectHit(mousePositionX, mousePositionY))
			setChecked(true);
		else
			setChecked(false);
	}

	public void removeLastCharacter()
	{
		if(text.length() > 0 && isChecked())
			text = text.substring(0, text.length() - 1);
	}	
}
