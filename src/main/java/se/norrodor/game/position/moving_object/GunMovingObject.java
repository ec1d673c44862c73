/*
 * Gun dropped by the game player. It is thrown with a random speed, bounces, and switches to a
 * non-looping ground animation when it is not in the air. getObject creates it at the player's
 * position, raised by half the player's height, with a random sideways and upward velocity, and
 * marks it as airborne. move only runs the shared physics. print sets the facing from the
 * horizontal speed before drawing, so the facing follows the latest speed at draw time. isInAir
 * chooses between the two animations on every draw.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class GunMovingObject extends MovingObject
{
	/**
	 * inAir is used while airborne and onGround otherwise; only onGround has looping turned off.
	 */
	private Animation inAir, onGround;

	public GunMovingObject(Game game, Position position)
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
		inAir = getGame().getAnimation(13, 14, 365, 171, 8, 0.5, getCorrectImage());
		onGround = getGame().getAnimation(12, 8, 346, 186, 4, 0.5, getCorrectImage());
		onGround.setLoop(false);
	}
	
	/**
	 * Set properties.
	 */
	@Override
	protected void setProperties()
	{
		// A bounce factor of 0.5; the other properties keep their inherited values.
		setBounce(0.5);
	}

	// --------------------------------------------------------------------------------------------------------------	
	// Move
	// --------------------------------------------------------------------------------------------------------------

	/**
	 * Move normal.
	 */
	@Override
	public void move()
	{
		moveNormal(true);
	}

	// --------------------------------------------------------------------------------------------------------------	
	// Print
	// --------------------------------------------------------------------------------------------------------------

	/**
	 * Set looks and print.
	 */
	@Override
	public void print()
	{
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Animation animation = getCorrectAnimation();

		// Facing is updated in print rather than in move; a zero horizontal speed keeps the last
		// direction.
		if(getxSpeed() > 0)
		{
			setLooksLeft(false);
		} else if(getxSpeed() < 0)
		{
			setLooksLeft(true);
		}

		draw.drawImage(animation, this, level);
	}

	/**
	 * Get correct animation.
	 */
	@Override
	public Animation getCorrectAnimation()
	{
		// Re-evaluated on each draw, so a bounce switches back to the spinning air animation.
		return isInAir() ? inAir : onGround;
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
	 * Get new object thrown from the game player with a random speed.
	 */
	public static GunMovingObject getObject(GamePlayer gamePlayer)
	{
		Game game = gamePlayer.getGame();
		// Placed at the player's position, because the player is passed as the Position.
		GunMovingObject object = new GunMovingObject(game, gamePlayer);

		// Horizontal speed falls in [-4, 4), so the gun can fly either way.
		object.setxSpeed(game.getRandom().nextDouble() * 8.0 - 4.0);
		// Vertical speed falls in (-11, -3], so it always starts moving upward, at least 3 per
		// step.
		object.setySpeed(-game.getRandom().nextDouble() * 8.0 - 3.0);

		// Starts halfway up the player, not at the player's feet.
		object.addMoveScreenY(-gamePlayer.getHeight() / 2);

		// Marked airborne so the first draw uses the air animation and physics treats it as
		// thrown.
		object.setInAir(true);

		return object;
	}
}
