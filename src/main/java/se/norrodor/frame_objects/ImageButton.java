/*
 * Draws a single animation at its position, taking its width and height from the animation given
 * at construction.
 */
package se.norrodor.frame_objects;

import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class ImageButton extends FrameObject
{	
	private Animation animation;
	
	public ImageButton(LogicSwitch logicSwitch, Animation animation, int x, int y)
	{
		super(logicSwitch);
		setX(x);
		setY(y);
		setWidth(animation.getWidth());
		setHeight(animation.getHeight());
		this.animation = animation;
	}

	@Override
	public void print()
	{
		Draw draw = getLogicSwitch().getDraw();
		draw.drawImage(animation, getX(), getY(), false);
	}

	/**
	 * Width and height are not updated here, so they keep the first animation's size.
	 */
	public void setAnimation(Animation animation)
	{
		this.animation = animation;
	}	
}
