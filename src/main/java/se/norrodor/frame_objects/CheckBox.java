/*
 * A fixed 10 by 9 pixel check box drawn as a field-frame fill with a background fill inset by one
 * pixel, so a one-pixel border shows. A check image is drawn centred inside only while the checked
 * flag is set. The constructor fixes position and size and then builds all three animations, which
 * every later print call relies on.
 */
package se.norrodor.frame_objects;

import se.norrodor.animation_generator.AnimationGenerator;
import se.norrodor.animation_generator.AnimationType;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.Images;

public class CheckBox extends FrameObject
{
	private Animation backgroundAnimation;
	private Animation checkAnimation;
	private Animation frameAnimation;

	private boolean checked;

	public CheckBox(LogicSwitch logicSwitch, int x, int y)
	{
		super(logicSwitch);
		checked = false;
		setX(x);
		setY(y);
		setWidth(10);
		setHeight(9);
		createCheckBox();
	}

	private void createCheckBox()
	{
		Images images = getLogicSwitch().getImages();
		
		backgroundAnimation = AnimationGenerator.getAnimation(AnimationType.COLOR_BACKGROUND_FRAME, getLogicSwitch());
		frameAnimation = AnimationGenerator.getAnimation(AnimationType.COLOR_FIELD_FRAME, getLogicSwitch());
		// The check image comes from a tile sheet through the logic switch, and its own width and
		// height drive the centring in print.
		checkAnimation = getLogicSwitch().getAnimation(20, 20, 133, 0, 1, 1.0, images.getImage(ImageParameters.OTHER_IMAGES_TILE01));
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
		draw.drawFixedSize(frameAnimation, getX(), getY(), getWidth(), getHeight(), false);
		draw.drawFixedSize(backgroundAnimation, getX() + 1, getY() + 1, getWidth() - 2, getHeight() - 2, false);
		// With the box width of 10, this is x + 5 minus half the image width, rounded down. An
		// image wider than the box gives an offset left of x, so it overhangs the border.
		int checkPosX = getX() + (getWidth() / 2) - (checkAnimation.getWidth() / 2);
		int checkPosY = getY() + (getHeight() / 2) - (checkAnimation.getHeight() / 2);
		
		if(isChecked())
		{
			draw.drawImage(checkAnimation, checkPosX, checkPosY, false);
		}
			
	}	
}
