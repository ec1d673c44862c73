/*
 * Gore particle with one animation for flight and a second, non-looping animation for when it is
 * not in the air. getCorrectAnimation picks between them on every call, so landing switches the
 * drawn animation with no other state change. move sets the facing from the horizontal speed,
 * moves with the shared physics, and runs the same countdown as the other gore pieces: 240 calls
 * at full opacity, then a 0.05 fade per call until removal. The constructor is private, so
 * instances come only from getBlood.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Gore05MovingObject extends MovingObject
{
	/**
	 * Drawn whenever isInAir is false. It does not loop, so it plays once and then stays on its
	 * last frame.
	 */
	private Animation objectGround;
	private Animation objectAir;
	/**
	 * Alpha used by print; it falls once duration reaches 0.
	 */
	private float opacity;

	private int duration;

	private Gore05MovingObject(Game game, Position position)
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
		objectAir  = getGame().getAnimation(16, 16, 426, 63, 4, 0.5, getCorrectImage());
		// Both animations are built from the same image; only the ground one has looping turned
		// off.
		objectGround  = getGame().getAnimation(29, 13, 323, 85, 4, 0.5, getCorrectImage());
		objectGround.setLoop(false);
	}

	/**
	 * Set properties.
	 */
	@Override
	protected void setProperties()
	{
		setWidth(16);
		setHeight(16);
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
		// Facing changes only for a nonzero horizontal speed; zero keeps the last direction.
		if(getxSpeed() > 0)
		{
			setLooksLeft(false);
		} else if(getxSpeed() < 0)
		{
			setLooksLeft(true);
		}
		moveNormal(true);
		
		// Decrements once per move, so the fade begins after 240 calls. The fade then takes about
		// 20 more calls, and at 0 removal is flagged.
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

		// Opacity is set for this draw only and restored to 1 so that other objects draw at full
		// alpha.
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
		// The choice is re-evaluated every frame, so a bounce back into the air switches back to
		// the air animation.
		return !isInAir() ? objectGround : objectAir;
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
	public static Gore05MovingObject getBlood(Position position, Game game)
	{	
		Gore05MovingObject object = new Gore05MovingObject(game, position);
		// Clears the removal flag before returning, then places the object at the given position.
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
