/*
 * A plain rectangular panel whose position and size the caller chooses. It is drawn as a
 * field-frame fill with a background fill inset one pixel on every side, leaving a one-pixel
 * border. Both animations are built once in the constructor and reused on each print.
 */
package se.norrodor.frame_objects;

import se.norrodor.animation_generator.AnimationGenerator;
import se.norrodor.animation_generator.AnimationType;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class ElfFrame extends FrameObject
{
	private Animation backgroundAnimation;
	private Animation frameAnimation;
	
	public ElfFrame(LogicSwitch logicSwitch, int x, int y, int width, int height)
	{
		super(logicSwitch);
		setX(x);
		setY(y);
		setWidth(width);
		setHeight(height);
		createFrame();
	}

	private void createFrame()
	{
		backgroundAnimation = AnimationGenerator.getAnimation(AnimationType.COLOR_BACKGROUND_FRAME, getLogicSwitch());
		frameAnimation = AnimationGenerator.getAnimation(AnimationType.COLOR_FIELD_FRAME, getLogicSwitch());
	}

	@Override
	public void print()
	{
		Draw draw = getLogicSwitch().getDraw();
		draw.drawFixedSize(frameAnimation, getX(), getY(), getWidth(), getHeight(), false);
		draw.drawFixedSize(backgroundAnimation, getX() + 1, getY() + 1, getWidth() - 2, getHeight() - 2, false);
	}	
}
