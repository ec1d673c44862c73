/*
 * A line of normal-font text drawn at its position, with its size taken from the initial text.
 */
package se.norrodor.frame_objects;

import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

public class TextLabel extends FrameObject
{	
	private final ElfText labelText;
	
	public TextLabel(LogicSwitch logicSwitch, int x, int y, String textString)
	{
		super(logicSwitch);
		
		labelText = ElfText.getText(textString, FontType.NORMAL_FONT, -1, logicSwitch, false);
		setX(x);
		setY(y);
		setWidth(labelText.getWidth());
		setHeight(labelText.getHeight());
	}
	
	/**
	 * Width and height keep the initial text's size after the text changes.
	 */
	public void setText(String textString)
	{
		labelText.setText(textString);
	}

	@Override
	public void print()
	{
		labelText.print(getX(), getY());
	}
}
