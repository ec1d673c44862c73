package se.norrodor.game.position.moving_ground;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.screen.Animation;

/**
 * An invisible MovingGround Object is only there for working as a wall. This
 * MovingGround object is not visible for any Player and is not moving.
 * 
 */
public class InvisibleMovingGround extends MovingGround
{
	private boolean hasWalls;
	
	
	/**
	 * Only way to construct an InvisibleMovingGround object.
	 * 
	 * @param game: Game object that the Object is currently playing on
	 * @param position: Position to set the MovingGround object to
	 */
	public InvisibleMovingGround(Game game, Position position)
	{
		super(game, MovingGroundType.INVISIBLE, position);
		setProperties();
	}
	
	
	private void setProperties()
	{
		// Off by default, so the object does nothing until setHasWalls(true) is called.
		hasWalls = false;
	}
	
	
	/**
	 * Makes the InvisibleMovingGround object work as a wall object if 'true'
	 * is given, or as a nothing object if 'false' is given. This object works
	 * as a nothing object by default.
	 * 
	 * @param hasWalls: Is the object used as a wall or not?
	 */
	public void setHasWalls(boolean hasWalls)
	{
		this.hasWalls = hasWalls;
	}
	

	@Override
	public Animation getCorrectAnimation()
	{
		// There is no image; this returns null and print() draws nothing.
		return null;
	}

	@Override
	public boolean hasWalls()
	{
		return hasWalls;
	}

	/**
	 * Empty on purpose: the object stays exactly where it was placed.
	 */
	@Override
	public void move()
	{

	}

	@Override
	public void print()
	{

	}
}
