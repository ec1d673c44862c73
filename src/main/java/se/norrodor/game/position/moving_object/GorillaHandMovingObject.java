/*
 * Boss arm that draws an arm sprite and a hand beside it, and can open the hand after a delay.
 * Movement is delegated to the game's Move. move also advances the hand's non-looping animation
 * batch once the open delay has run out. setOpenHand starts that delay; after 30 move calls the
 * batch steps once per call until it stops on its own. print draws the arm first and then the
 * hand, shifted sideways by half of each width, mirrored by facing.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class GorillaHandMovingObject extends MovingObject
{
	/**
	 * False until setOpenHand; while false the hand batch never steps.
	 */
	private boolean openHand;

	/**
	 * Delay counter shared by setOpenHand and move; clamped so it never goes below 0.
	 */
	private int duration;

	private Animation arm;
	private AnimationBatch hand;

	public GorillaHandMovingObject(Game game, Position position)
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
		arm = getGame().getAnimation(202, 122, 175, 324, 1, 1, getCorrectImage());

		// A non-looping batch, so once stepping starts the hand opens once and stays open.
		hand = getGame().getAnimationBatch(174, 104, 0, 219, 2, 3, 0.0625, getCorrectImage());
		hand.setLoop(false);
	}

	/**
	 * Set properties.
	 */
	@Override
	protected void setProperties()
	{
		openHand = false;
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
		Game game = getGame();
		Move move = game.getMove();

		if(openHand)
		{
			// A countdown of 30 first steps on the 31st move after setOpenHand: calls 1 to 30
			// bring it from 30 to 0, and call 31 finds it at 0.
			if(duration <= 0)
			{
				hand.step();
			}
		}
		duration--;
		// Clamping keeps the counter at 0 while the hand is closed, so repeated decrements cannot
		// drift negative.
		if(duration <= 0)
		{
			duration = 0;
		}

		// Position changes come from the shared Move logic after the animation update.
		move.move(this);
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

		int x = getXPosition(arm, level);
		int y = getYPosition(arm, level);
		draw.drawImage(arm, x, y, isLooksLeft());

		// Places the hand centre half a hand width plus half an arm width to the side, with the
		// sign chosen by facing; for example, a 100-wide hand and a 60-wide arm give an 80 shift.
		x = (int) (getXPosition(hand.getAnimation(), level) + NumberUtil.getNegatedValue((hand.getWidth() / 2)
				+ (arm.getWidth() / 2), isLooksLeft()));
		y = getYPosition(hand.getAnimation(), level);
		draw.drawImage(hand.getAnimation(), x, y, isLooksLeft());
	}

	/**
	 * Get correct animation.
	 */
	@Override
	public Animation getCorrectAnimation()
	{
		return arm;
	}

	/**
	 * Get correct image.
	 */
	@Override
	public ElfImage getCorrectImage()
	{
		return getGame().getImage(ImageParameters.BOSS_GORRILLA_TILE01);
	}

	// --------------------------------------------------------------------------------------------------------------
	// Other
	// --------------------------------------------------------------------------------------------------------------

	/** Set open hand. */
	public void setOpenHand()
	{
		// Restarts the 30-call delay; calling it again while stepping pauses the stepping for
		// another 30 calls.
		duration = 30;
		openHand = true;
	}
}
