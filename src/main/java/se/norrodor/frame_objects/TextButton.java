/*
 * A bordered button with one line of normal-font text centred in it. One constructor sizes the
 * button to the text plus 10 pixels on the left and right and 5 on the top and bottom. The other
 * takes an explicit size. Both then call createButton, which sets the size and builds the frame
 * and background animations that print draws beneath the text.
 */
package se.norrodor.frame_objects;

import se.norrodor.animation_generator.AnimationGenerator;
import se.norrodor.animation_generator.AnimationType;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfColor;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

public class TextButton extends FrameObject
{
	private static final int WIDTH_SPACE = 10;
	private static final int HEIGHT_SPACE = 5;
	
	private Animation backgroundAnimation;
	private Animation frameAnimation;
	
	private ElfText text;
	
	public TextButton(LogicSwitch logicSwitch, String textString, int x, int y)
	{
		super(logicSwitch);
		
		text = ElfText.getText(textString, FontType.NORMAL_FONT, -1, logicSwitch, false);
		setX(x);
		setY(y);
		
		// For text 40 wide and 12 high, this gives a 60 by 22 button.
		int width = text.getWidth() + (WIDTH_SPACE * 2);
		int height = text.getHeight() + (HEIGHT_SPACE * 2);
		
		createButton(textString, width, height, ElfColor.FIELD_FRAME, ElfColor.FIELD_BACKGROUND);	
	}
	
	public TextButton(LogicSwitch logicSwitch, String textString, int x, int y, int width, int height)
	{
		super(logicSwitch);
		
		text = ElfText.getText(textString, FontType.NORMAL_FONT, -1, logicSwitch, false);
		setX(x);
		setY(y);
		
		createButton(textString, width, height, ElfColor.FIELD_FRAME, ElfColor.FIELD_BACKGROUND);
	}
	
	private void createButton(String textString, int width, int height, ElfColor frameColor, ElfColor backgroundColor)
	{
		setWidth(width);
		setHeight(height);
		frameAnimation = AnimationGenerator.getAnimation(AnimationType.COLOR_FIELD_FRAME, getLogicSwitch());
		backgroundAnimation = AnimationGenerator.getAnimation(AnimationType.COLOR_BACKGROUND_FRAME, getLogicSwitch());
	}

	@Override
	public void print()
	{
		Draw draw = getLogicSwitch().getDraw();
		draw.drawFixedSize(frameAnimation, getX(), getY(), getWidth(), getHeight(), false);
		draw.drawFixedSize(backgroundAnimation, getX() + 1, getY() + 1, getWidth() - 2, getHeight() - 2, false);
		// The x coordinate centres the text by halving both widths. The y coordinate sits a third
		// of the text height below the button's middle. For example, a 22 high button at y 0 with
		// 12 high text prints at 11 + 4 = 15.
		text.print(getX() + (getWidth() / 2) - (text.getWidth() / 2), getY() + (getHeight() / 2) + (text.getHeight() / 3));
	}

	public ElfText getText()
	{
		return text;
	}
}
