/*
 * Puff of grey smoke that rises, spins slowly, and disappears after a random time or when the
 * level check above it passes. The type chooses one of seven sprite regions. setProperties then
 * sizes the object and a probe Position from that sprite, so setAnimation must run first. Each
 * move call turns the puff, lifts it by 2, counts down its life, and tests the probe box one puff
 * height above it. Each print draws it at half opacity, rotated about its centre. The draw order
 * can be overridden after construction.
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

public class GreySmokeMovingObject extends MovingObject
{
	private Animation smoke;
	/**
	 * rotateSpeed is fixed per puff; rotate accumulates it on each move call.
	 */
	private double rotateSpeed, rotate;
	/**
	 * Reusable probe box, the size of the sprite, moved each call to one height above the puff.
	 */
	private Position temp;

	private int duration;
	/**
	 * Defaults to the inherited order; setPrintOrder replaces it.
	 */
	private int printOrder;

	public GreySmokeMovingObject(Game game, Position position, GreySmokeType type)
	{
		super(game, position);
		setAnimation(type);
		setProperties();
	}

	// --------------------------------------------------------------------------------------------------------------
	// SetUp
	// --------------------------------------------------------------------------------------------------------------

	/**
	 * Set animation.
	 */
	private void setAnimation(GreySmokeType type)
	{
		switch(type)
		{
			case SMOKE01:
				// Each case picks a different region of the same image; SMOKE07 falls through to
				// the default branch.
				smoke = getGame().getAnimation(35, 33, 0, 0, 1, 1, getCorrectImage());
			break;
			case SMOKE02:
				smoke = getGame().getAnimation(36, 28, 36, 0, 1, 1, getCorrectImage());
			break;
			case SMOKE03:
				smoke = getGame().getAnimation(25, 23, 73, 0, 1, 1, getCorrectImage());
			break;
			case SMOKE04:
				smoke = getGame().getAnimation(21, 23, 99, 0, 1, 1, getCorrectImage());
			break;
			case SMOKE05:
				smoke = getGame().getAnimation(13, 13, 59, 29, 1, 1, getCorrectImage());
			break;
			case SMOKE06:
				smoke = getGame().getAnimation(32, 15, 73, 24, 1, 1, getCorrectImage());
			break;
			default:
				smoke = getGame().getAnimation(19, 19, 106, 24, 1, 1, getCorrectImage());
			break;
		}
	}

	/**
	 * Set properties.
	 */
	@Override
	protected void setProperties()
	{
		rotate = 0;
		// A random spin per call in [-0.1, 0.1), so puffs turn either way at different rates.
		rotateSpeed = getGame().getRandom().nextDouble() * 0.2 - 0.1;

		// Lifetime of 30 to 59 move calls; for example, 45 gives removal on the 45th call after
		// rising 90.
		duration = getGame().getRandom().nextInt(30) + 30;

		setWidth(smoke.getWidth());
		setHeight(smoke.getHeight());

		temp = new Position(this);
		temp.setWidth(smoke.getWidth());
		temp.setHeight(smoke.getHeight());
		
		// Copies the inherited order now, so getPrintOrder returns a plain field from then on.
		printOrder = super.getPrintOrder();
	}

	// --------------------------------------------------------------------------------------------------------------
	// Move
	// --------------------------------------------------------------------------------------------------------------

	/**
	 * Move.
	 */
	@Override
	public void move()
	{
		// Rotate
		rotate = NumberUtil.addRotate(rotate, rotateSpeed);

		// The vertical speed is reset to -2 on every call, so the rise stays constant whatever
		// other code sets.
		setySpeed(-2);
		addMoveScreenY(getySpeed());

		duration--;
		if(duration <= 0)
		{
			setRemove(true);
		}

		// Resets the probe to the current position before shifting it up by its own height.
		temp.setPosition(this);
		temp.addMoveScreenY(-temp.getHeight());

		// Removal is also flagged when the level's isAll test is true for the box just above the
		// puff.
		if(getGame().getLevel().isAll(temp))
		{
			setRemove(true);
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

		int x = getXPosition(smoke, level);
		int y = getYPosition(smoke, level);

		// Half alpha for this draw only; it is restored to 1 afterwards.
		draw.setOpacity(0.5f);
		// Rotates about the sprite's centre, using half its width and height.
		draw.drawImageRotate(smoke, x, y, smoke.getWidth() / 2, smoke.getHeight() / 2, rotate, isLooksLeft());
		draw.setOpacity(1f);
	}

	/**
	 * Get correct animation.
	 */
	@Override
	public Animation getCorrectAnimation()
	{
		return smoke;
	}

	/**
	 * Get correct image.
	 */
	@Override
	public ElfImage getCorrectImage()
	{
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE05);
	}
	
	// --------------------------------------------------------------------------------------------------------------
	// Other
	// --------------------------------------------------------------------------------------------------------------
	
	/**
	 * Set print order.
	 */
	public void setPrintOrder(int printOrder)
	{
		this.printOrder = printOrder;
	}
	
	/**
	 * Get print order.
	 */
	@Override
	public int getPrintOrder()
	{
		return printOrder;
	}
	
	/**
	 * Smoke type.
	 */
	public enum GreySmokeType
	{
		/**
		 * Seven sprite variants; setAnimation maps SMOKE07 through its default branch.
		 */
		SMOKE01, SMOKE02, SMOKE03, SMOKE04, SMOKE05, SMOKE06, SMOKE07;
	}
}
