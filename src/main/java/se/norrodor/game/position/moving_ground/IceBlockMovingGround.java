/*
 * Defines an ice block of moving ground that has walls, is drawn at half opacity, and takes its
 * size from a single-frame animation cut from the shared moving-ground tile sheet. Each move()
 * records the block's current position, runs the game's Move physics on the block, then passes
 * that record to setObjectPos.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * Ice block, drawn half transparent.
 * 
 */
public class IceBlockMovingGround extends MovingGround
{
	private Animation ice;

	/**
	 * Constructor for the Ice block class
	 * 
	 * @param game: Game object that the Object is currently playing on
	 * @param position: Position to set the Ice block to
	 */
	public IceBlockMovingGround(Game game, Position position)
	{
		super(game, MovingGroundType.ICE_BLOCK, position);
		setAnimation();
		setProperties();
	}

	// Sets the animation
	private void setAnimation()
	{
		ice = getGame().getAnimation(64, 48, 43, 154, 1, 1.0,
				getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
	}

	/**
	 * Scratch Position created once in setProperties and filled again on every move() call.
	 */
	private Position oldPosition;

	private void setProperties()
	{
		oldPosition = new Position();
		setWidth(ice.getWidth());
		setHeight(ice.getHeight());
		setAccelerateX(0.1);
		setAccelerateY(1.0);
		setFriction(0.1);
		setWaterAcceleration(-0.1);
		setMaxWaterYSpeed(2.0);
	}

	@Override
	public Animation getCorrectAnimation()
	{
		return ice;
	}

	@Override
	public boolean hasWalls()
	{
		return true;
	}

	@Override
	public void move()
	{
		Move move = getGame().getMove();
		// Must be filled before move.move(this) changes this block's position, because
		// setObjectPos receives it afterwards.
		oldPosition.setPosition(this);
		move.move(this);
		setObjectPos(oldPosition);
	}
	
	@Override
	public boolean moveY(Position oldObject, Position object)
	{
		if (super.moveY(oldObject, object))
		{
			// The extra 0.125 Y speed goes to this block, not to the player, and only when
			// super.moveY reported true while the block is in water.
			if (getGame().getWater().isWater(this) && (object instanceof GamePlayer))
			{
				addYSpeed(0.125, getGame());
			}
			return true;
		}
		return false;
	}

	@Override
	public void print()
	{
		Draw draw = getGame().getDraw();
		// Opacity goes back to 1.0 afterwards so that later drawImage calls on the shared Draw are
		// not left half transparent.
		draw.setOpacity(0.5f);
		draw.drawImage(ice, this, getGame().getLevel());
		draw.setOpacity(1.0f);
	}
}
