/*
 * Gore particle that starts without gravity and flies with capped speeds. Once its horizontal
 * speed reaches zero it turns gravity on and falls. The air animation is shown only while it moves
 * sideways in the air; in every other case a non-looping ground animation is drawn, with a small
 * horizontal shift. move runs the physics first and then updates facing and gravity from the
 * resulting speed. It shares the 240-call lifetime and 0.05-per-call fade with the other gore
 * pieces. Instances come only from getBlood, because the constructor is private.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Gore06MovingObject extends MovingObject
{
	/**
	 * Drawn unless the particle is both in the air and moving sideways; it does not loop.
	 */
	private Animation objectGround;
	private Animation objectAir;
	private float opacity;

	private int duration;

	private Gore06MovingObject(Game game, Position position)
	{
		super(game, position);
		setAnimation();
		setProperties();
	}

	// --------------------------------------------------------------------------------------------------------------	
	// SetUp
	// --------------------------------------------------------------------------------------------------------------

	/**
	 * Set animation.
	 */
	private void setAnimation()
	{
		// Both animations come from the same image; the ground one stops after one pass.
		objectAir  = getGame().getAnimation(23, 7, 207, 105, 4, 0.5, getCorrectImage());
		objectGround  = getGame().getAnimation(14, 8, 440, 54, 4, 0.5, getCorrectImage());
		objectGround.setLoop(false);
	}

	/**
	 * Set properties.
	 */
	@Override
	protected void setProperties()
	{
		setWidth(14);
		setHeight(8);
		// Caps the speeds at 6 horizontally and 11 vertically. Gravity starts off, so the initial
		// throw travels without falling until move enables it.
		setMaxXSpeed(6);
		setMaxYSpeed(11);
		setGravity(false);
		
		opacity = 1;

		duration = 4*60;
	}

	// --------------------------------------------------------------------------------------------------------------	
	// Move
	// --------------------------------------------------------------------------------------------------------------

	/**
	 * Set looks and move normal.
	 */
	@Override
	public void move()
	{
		// Physics runs before facing and gravity are updated, so both reflect the speed left after
		// this step.
		moveNormal(true);
		if(getxSpeed() > 0)
			setLooksLeft(false);
		else if(getxSpeed() < 0)
			setLooksLeft(true);
		// Gravity is never switched off again, so once sideways motion stops the particle falls
		// for the rest of its life.
		if(getxSpeed() == 0)
			setGravity(true);
		
		// 240 calls at full opacity, then about 20 calls of fading, then removal is flagged.
		if(duration > 0)
		{
			duration--;
		} else
		{
			opacity = opacity - 0.05f;
			if(opacity <= 0)
			{
				opacity = 0;
				setRemove(true);
			}
		}
	}

	// --------------------------------------------------------------------------------------------------------------	
	// Print
	// --------------------------------------------------------------------------------------------------------------

	/**
	 * Get correct image and print.
	 */
	@Override
	public void print()
	{
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		// yShift stays 0. Only xShift is ever set, so the vertical position is the plain level
		// position.
		double xShift = 0, yShift = 0;
		Animation animation = getCorrectAnimation();
		// This is the exact complement of the air case in getCorrectAnimation, so the shift
		// applies whenever the ground animation is drawn. The -4 is passed through getNegatedValue
		// with the facing flag.
		if(getxSpeed() == 0 || !isInAir())
			xShift = NumberUtil.getNegatedValue(-4, isLooksLeft());

		// The sum is cast to int, which truncates toward zero.
		int x = (int) (getXPosition(animation, level) + xShift);
		int y = (int) (getYPosition(animation, level) + yShift);
		
		draw.setOpacity(opacity);
		draw.drawImage(animation, x, y, isLooksLeft());
		draw.setOpacity(1);
	}

	/**
	 * Get correct animation.
	 */
	@Override
	public Animation getCorrectAnimation()
	{
		// Requires both a nonzero horizontal speed and isInAir; a particle that is airborne but
		// not moving sideways shows the ground animation.
		return getxSpeed() != 0 && isInAir() ? objectAir : objectGround;
	}

	/**
	 * Get correct image.
	 */
	@Override
	public ElfImage getCorrectImage()
	{
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}
	
	// --------------------------------------------------------------------------------------------------------------	
	// Other
	// --------------------------------------------------------------------------------------------------------------

	/**
	 * Get new object and set properties.
	 */
	public static Gore06MovingObject getBlood(Position position, Game game)
	{	
		Gore06MovingObject object = new Gore06MovingObject(game, position);
		// Clears the removal flag, then places the object at the given position.
		object.reset();
		object.setPosition(position);
		
		return object;
	}
	
	/**
	 * Reset properties.
	 */
	public void reset()
	{
		setRemove(false);
	}
}
