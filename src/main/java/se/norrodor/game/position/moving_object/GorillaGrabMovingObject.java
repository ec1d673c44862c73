/*
 * Boss hand that stays idle until activated, then descends to the princess cage, grabs it, and
 * carries it upward until the level ends. A four-state machine runs in move: WAIT does nothing,
 * GO_DOWN lowers the hand 4 per call, GRAB holds for 50 calls, and GO_UP raises it 4 per call. The
 * princess object is shared state: while grabbing and lifting, it is repositioned relative to the
 * hand on every call. setPrincess must be called before activateGorilla, because GO_DOWN reads the
 * princess on its first call.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.interact_object.PrincessCageInteractObject;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class GorillaGrabMovingObject extends MovingObject
{
	/**
	 * Current phase; setProperties starts it at WAIT, and only activateGorilla and move change it.
	 */
	private GorillaHandState state;

	/**
	 * Remaining GRAB calls; set to 50 when the grab starts.
	 */
	private int duration;

	private Animation hand;
	/**
	 * Target cage. It is read on every move call once the state leaves WAIT.
	 */
	private PrincessCageInteractObject princess;

	public GorillaGrabMovingObject(Game game, Position position)
	{
		super(game, position);
		setAnimation();
		setProperties();
	}
	
	/** Set princess. */
	public void setPrincess(PrincessCageInteractObject princess)
	{
		this.princess = princess;
	}

	// --------------------------------------------------------------------------------------------------------------
	// SetUp
	// --------------------------------------------------------------------------------------------------------------

	/**
	 * Set animation.
	 */
	private void setAnimation()
	{
		hand = getGame().getAnimation(124, 218, 0, 0, 2, 1, getCorrectImage());
	}

	/**
	 * Set properties.
	 */
	@Override
	protected void setProperties()
	{
		// Gravity is off, so vertical motion comes only from the screen offsets changed in move.
		state = GorillaHandState.WAIT;
		setGravity(false);
		setWidth(124);
		setHeight(218);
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
		NewLevel level = getGame().getLevel();
		switch(state)
		{
			case GO_DOWN:
				addMoveScreenY(4);
				// Runs on every descending call while the hand is within 100 of the cage, so
				// setTaken can be called several times before the grab.
				if(NumberUtil.isNear(this, princess, 100))
					princess.setTaken();
				// Once the hand is more than 46 below the cage, it snaps to the cage's Y and
				// screen offset plus 46. This keeps the grab position the same however far the
				// last 4-step overshot.
				if(getYPosition() > princess.getYPosition() + 46)
				{
					setY(princess.getY());
					setMoveScreenY(princess.getMoveScreenY());
					addMoveScreenY(46);
					state = GorillaHandState.GRAB;
					princess.setInHand();
					// With the decrement before the check, GO_UP is set on the 50th GRAB call.
					duration = 50;
					// Switches the hand to frame 1 for the closed grip.
					hand.setFrame(1);
					setPrincessPosition();
					getGame().addSound(SoundEffectParameters.GAME_PLAYER_CONFUSED);
				}
			break;
			case GRAB:
				duration--;
				if(duration <= 0)
					state = GorillaHandState.GO_UP;
				setPrincessPosition();
			break;
			case GO_UP:
				addMoveScreenY(-4);
				// Uses the level-relative position. Once the hand leaves the top, the level end is
				// set on every later call, because GO_UP has no exit.
				if(getYPosition(level) < 0)
				{
					level.getLevelEnd().setEnd(true);
				}
				setPrincessPosition();
			break;
			case WAIT:
				// Wait
			break;
		}
	}
	
	/** Set princess position. */
	private void setPrincessPosition()
	{
		// Copies the hand's position to the cage, then offsets it by -50 in X and -30 in Y so it
		// sits at the hand.
		princess.setPosition(this);
		princess.addMoveScreenX(-50);
		princess.addMoveScreenY(-30);
	}
	
	/**
	 * Activate gorilla.
	 */
	public void activateGorilla()
	{
		state = GorillaHandState.GO_DOWN;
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
		getGame().getDraw().drawImage(getCorrectAnimation(), this, getGame().getLevel());
	}

	/**
	 * Get correct animation.
	 */
	@Override
	public Animation getCorrectAnimation()
	{
		return hand;
	}

	/**
	 * Get correct image.
	 */
	@Override
	public ElfImage getCorrectImage()
	{
		return getGame().getImage(ImageParameters.BOSS_GORRILLA_TILE01);
	}

	/** Get print order. */
	@Override
	public int getPrintOrder()
	{
		// Fixed draw order of 10 for the hand.
		return 10;
	}

	// --------------------------------------------------------------------------------------------------------------
	// Other
	// --------------------------------------------------------------------------------------------------------------

	private enum GorillaHandState
	{
		WAIT,
		GO_DOWN,
		GRAB,
		GO_UP;
	}
}
