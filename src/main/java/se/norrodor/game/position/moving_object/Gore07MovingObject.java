/*
 * Gore droplet with a single animation that disappears as soon as a move step leaves it out of the
 * air. While airborne it sets its facing from the horizontal speed and runs the same 240-call
 * countdown and 0.05-per-call fade as the other gore pieces. That fade matters only if the droplet
 * stays in the air that long. Instances come from getBlood, because the constructor is private.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Gore07MovingObject extends MovingObject
{
	/**
	 * Used for every draw; the droplet has no ground animation because it is removed on landing.
	 */
	private Animation objectAir;
	/**
	 * Alpha for print; stays 1 until duration runs out.
	 */
	private float opacity;

	private int duration;

	private Gore07MovingObject(Game game, Position position)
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
		// Uses the image returned by getCorrectImage.
		objectAir  = getGame().getAnimation(7, 7, 411, 54, 4, 0.5, getCorrectImage());
	}

	/**
	 * Set properties.
	 */
	@Override
	protected void setProperties()
	{
		setWidth(7);
		setHeight(7);
		setBounce(0.9);
		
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
		// Zero horizontal speed keeps the previous facing.
		if(getxSpeed() > 0)
		{
			setLooksLeft(false);
		} else if(getxSpeed() < 0)
		{
			setLooksLeft(true);
		}
		moveNormal(true);
		
		// Checked after moveNormal, so the removal flag is set on the first step that ends out of
		// the air, including the very first move if the droplet starts there.
		if(!isInAir())
		{
			setRemove(true);
		}
		
		// Counts 240 calls, then fades by 0.05 per call and flags removal at 0. The removal flag
		// may already be set by the ground check above.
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
		Animation animation = getCorrectAnimation();
		int x = getXPosition(animation, level);
		int y = getYPosition(animation, level);

		// The alpha is reset to 1 right after this draw so that later objects are unaffected.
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
		return objectAir;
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
	public static Gore07MovingObject getBlood(Position position, Game game)
	{	
		Gore07MovingObject object = new Gore07MovingObject(game, position);
		// Clears the removal flag before positioning and returning the droplet.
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
