/*
 * Scripted double jump: the player jumps off the ground, jumps again once vertical speed is no
 * longer negative, plays a one-shot roll animation while airborne and, after landing, hands
 * control back to TALK or NOTHING. The two flags record which phase is active, and move advances
 * them one tick at a time. The print method follows the same flags to choose between the roll
 * frame and the normal legs and outfit. reset clears the flags and rewinds the roll so the
 * sequence can be replayed.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;

/**
 * For Demonstration purpose.
 * The player will jump and then roll while doing a double jump.
 */
public class GamePlayerSpecialActionDoubleJumpDemonstration extends GamePlayerSpecialAction
{
	private Animation roll; // Roll! Spin!
	
	/**
	 * Set when the first jump starts; it only happens while the player is on the ground.
	 */
	private boolean hasJumped;
	private boolean hasDoubleJumped;
	
	public GamePlayerSpecialActionDoubleJumpDemonstration(Game game)
	{
		super(game);
		
		// setAnimation has to run before reset, because reset rewinds the roll animation.
		setAnimation();
		reset();
	}
	
	/**
	 * Game player tile 1 holds the rolling character.
	 */
	private void setAnimation()
	{
		// Looping is turned off, so the roll stops on its last frame instead of repeating during a
		// long fall.
		this.roll = getGame().getAnimation(21, 23, 109, 334, 8, 1.0, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		this.roll.setLoop(false);
	}
	
	public boolean move()
	{
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		if (!hasJumped)
		{
			if (!gamePlayer.isInAir())
			{
				getGame().addSound(SoundEffectParameters.JUMP);
				hasJumped = true;
				gamePlayer.jump(7.0);
				
				getGamePlayer().getGamePlayerOutfit().setDrawWeapon();
			}
		}
		else if (!hasDoubleJumped)
		{
			// The second jump waits until vertical speed reaches zero or above rather than firing
			// on the tick after the first jump.
			if (gamePlayer.getySpeed() >= 0)
			{
				getGame().addSound(SoundEffectParameters.JUMP);
				hasDoubleJumped = true;
				gamePlayer.jump(5.0);
			}
		}
		else
		{
			if (!gamePlayer.isInAir())
			{
				getGamePlayer().getGamePlayerOutfit().setWithDrawWeapon();
				
				if (getGame().getDialogPrompt().isActive())
				{
					gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.TALK);
				}
				else
				{
					gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
				}
			}
			else 
			{
				// The roll only advances until its last frame; from then on the player is drawn
				// normally with the weapon shown again.
				if (hasDoubleJumped && !roll.isLastFrame())
				{
					roll.step();
					
					if (roll.isLastFrame())
					{
						gamePlayer.getGamePlayerOutfit().setDrawWeapon();
					}
				}
			}
		}
		
		getGame().getMove().move(getGamePlayer());
		
		gamePlayer.getGamePlayerOutfit().move(true);
		
		return false;
	}
	
	public void print()
	{
		if (getGamePlayer().isInAir() && hasDoubleJumped && !roll.isLastFrame())
		{
			getGame().getDraw().drawImage(roll, getGamePlayer(), getGame().getLevel());
		}
		else
		{
			getGamePlayer().getGamePlayerOutfit().print(getGamePlayer().getGamePlayerLeg().printLegs(getGamePlayer(), true));
		}
	}

	public void moveAnimation()
	{
		
	}
	
	public void reset()
	{
		roll.setFirstFrame();
		
		hasJumped = false;
		hasDoubleJumped = false;
		
		// The guard lets reset run from the constructor, when the player or its outfit may not be
		// set yet.
		if (getGamePlayer() != null && getGamePlayer().getGamePlayerOutfit() != null)
		{
			getGamePlayer().getGamePlayerOutfit().setDrawWeapon();
		}
	}
}
