/*
 * Short-lived gore particle that flies with the shared moving-object physics, freezes its only
 * animation on the last frame once it lands, and then fades out. Each move call sets the facing
 * from the horizontal speed, moves the particle, and counts down a timer. After 240 calls the
 * opacity drops by 0.05 per call, and at zero the object flags itself for removal, so it lives
 * about 260 move calls. print reads the same opacity field. getBlood builds an instance, clears
 * its removal flag and places it.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Gore04MovingObject extends MovingObject
{
	/**
	 * The only animation; getCorrectAnimation returns it whether the particle is in the air or on
	 * the ground.
	 */
	private Animation objectAir;
	/**
	 * Draw alpha: it stays 1 until the countdown ends, then move lowers it toward 0.
	 */
	private float opacity;

	/**
	 * Move calls left before fading starts.
	 */
	private int duration;

	public Gore04MovingObject(Game game, Position position)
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
		// Uses the image from getCorrectImage; setProperties runs after this and does not read the
		// animation.
		objectAir  = getGame().getAnimation(8, 6, 440, 80, 4, 0.5, getCorrectImage());
	}

	/**
	 * Set properties.
	 */
	@Override
	protected void setProperties()
	{
		setWidth(8);
		setHeight(6);
		setBounce(0.9);

		// 4*60 = 240 move calls at full opacity.
		duration = 4*60;

		opacity = 1;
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
		// A horizontal speed of exactly zero keeps the previous facing.
		if(getxSpeed() > 0)
		{
			setLooksLeft(false);
		} else if(getxSpeed() < 0)
		{
			setLooksLeft(true);
		}
		moveNormal(true);

		Animation animation = getCorrectAnimation();

		// The frame is pinned on every call while grounded, so the resting particle stays on its
		// last frame instead of cycling.
		if(!isInAir())
		{
			animation.setLastFrame();
		}
		
		if(duration > 0)
		{
			duration--;
		} else
		{
			// Starting from 1, about 20 calls bring the value to 0 or below; it is then clamped to
			// 0 and the removal flag is set.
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

		// Opacity applies only to this one draw and is reset to 1 so that later drawing is not
		// faded.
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
	public static Gore04MovingObject getBlood(Position position, Game game)
	{	
		Gore04MovingObject object = new Gore04MovingObject(game, position);
		// Clears the removal flag before the caller gets the object.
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
