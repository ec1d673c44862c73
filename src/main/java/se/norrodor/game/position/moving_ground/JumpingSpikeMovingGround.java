package se.norrodor.game.position.moving_ground;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;

/**
 * This is a very simple spike. It just jumps up and down.
 * 
 */
public class JumpingSpikeMovingGround extends MovingGround
{
	private int duration;
	private double jumpSpeed;
	private Animation spike;
	private int timeDuration;


	/**
	 * Constructor for the JumpingSpikeMovingGround class.
	 * 
	 * @param game: Game object that the Object is currently playing on
	 * @param position: Position to set the Spike to
	 * @param specialAction: The string that the Special Action has. Null if
	 * nothing.
	 */
	public JumpingSpikeMovingGround(Game game, Position position, String specialAction)
	{
		super(game, MovingGroundType.JUMPING_SPIKE, position);
		setSpecialAction(specialAction);
		setAnimation();
		setProperties();
		// setExtra runs after setProperties, so parsed values override the defaults.
		setExtra();
	}

	// Sets the animation.
	private void setAnimation()
	{
		spike = getGame().getAnimation(36, 49, 33, 203, 1, 1.0,
				getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
	}

	// Sets all the properties for this object.
	private void setProperties()
	{
		setAccelerateY(0.125);
		setMaxYSpeed(16.00);
		setWidth(36);
		setHeight(49);
		jumpSpeed = 6.00;
		timeDuration = 120;
		duration = 0;
	}

	// Sets any extra options that the spike may have included.
	private void setExtra()
	{
		if (getSpecialAction() != null)
		{
			// Format is "timeDuration,duration,jumpSpeed". For example, "90,30,8.5" waits 30 calls
			// before the first jump, then jumps every 90 calls at speed 8.5. Any other field count
			// keeps the defaults. A non-numeric field throws NumberFormatException.
			String[] option = getSpecialAction().split(",");
			if (option.length == 3)
			{
				timeDuration = Integer.parseInt(option[0]);
				duration = Integer.parseInt(option[1]);
				jumpSpeed = Double.parseDouble(option[2]);
			}
		}
	}

	@Override
	public Animation getCorrectAnimation()
	{
		return spike;
	}

	@Override
	public boolean hasWalls()
	{
		return false;
	}

	@Override
	public void move()
	{
		Game game = getGame();
		Move move = game.getMove();
		move.move(this);
		// The spike jumps only when on the ground and the countdown has reached 0. With the
		// default of 120, that is at most one jump every 120 calls.
		if (!isInAir() && duration <= 0)
		{
			duration = timeDuration;
			// Negative y speed is upward.
			setySpeed(-jumpSpeed);
			setInAir(true);
		}
		duration--;
		// Clamped so the countdown stays at 0 while the spike waits to land.
		if (duration < 0)
		{
			duration = 0;
		}
	}
	
	@Override
	public void print()
	{
        getGame().getDraw().drawImage(spike, this, getGame().getLevel());
	}
}
