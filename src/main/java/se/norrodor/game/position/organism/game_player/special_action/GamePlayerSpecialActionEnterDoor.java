/*
 * Plays a door transition: the player fades out with an enter animation, is moved to the connected
 * door, waits, then fades in with a leave animation. move drives the phases through the enter
 * flag, the duration countdown and opacity, and print draws with that same opacity. With RATE at
 * 0.05, each fade takes about 20 ticks going from 1.0 to 0 or back. If there is no object, the
 * object is not a door, or the door has no connected door, the action ends on the first tick.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.MovePrintObject;
import se.norrodor.game.position.moving_ground.DoorMovingGround;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * The game player will fade to black, enter a door
 * 
 * 
 */
public class GamePlayerSpecialActionEnterDoor extends GamePlayerSpecialAction
{
	/**
	 * Number of ticks to wait on the far side before fading back in.
	 */
	private int duration;
	private float opacity;
	private boolean enter;
	private static final float RATE = 0.05f;

	private Animation enterDoor;
	private Animation leaveDoor;

	public GamePlayerSpecialActionEnterDoor(Game game)
	{
		super(game);

		// setAnimation has to run first, because reset, called through setProperties, rewinds both
		// animations.
		setAnimation();
		setProperties();
	}

	private void setAnimation()
	{
		this.enterDoor = getGame().getAnimation(18, 31, 0, 321, 6, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		this.leaveDoor = getGame().getAnimation(18, 33, 0, 353, 6, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
	}

	private void setProperties()
	{
		reset();
	}

	/**
	 * Fades out, moves to the connected door, waits, then fades in again.
	 */
	public boolean move()
	{
		GamePlayer gamePlayer = getGame().getGamePlayer();
		MovePrintObject object = getMovePrintObject();

		if (object == null)
		{
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
		}
		else if (object instanceof DoorMovingGround)
		{
			DoorMovingGround door = (DoorMovingGround) object;

			if (door.getConnectedDoor() == null)
			{
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
			}
			else
			{
				// Horizontal speed is zeroed on every tick so the player cannot drift while going
				// through the door.
				gamePlayer.setxSpeed(0);

				if (enter)
				{
					/* Fade to black */
					opacity -= RATE;
					enterDoor.step();

					// Opacity is clamped to 0 here because repeated float subtraction can
					// overshoot below zero.
					if (opacity <= 0)
					{
						opacity = 0;

						/* Move game player */
						gamePlayer.changePosition(door.getConnectedDoor());

						// If the target door is already on screen, the camera pans back and the
						// wait is 30 ticks. Otherwise the camera resets immediately and the wait
						// is only 10 ticks.
						if (door.getConnectedDoor().isOnScreen(getGame().getLevel()))
						{
							getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, gamePlayer);
							this.duration = 30;
						}
						else
						{
							this.duration = 10;
							getGame().getLevel().getCamera().zeroPosition();
						}

						door.getConnectedDoor().exitDoorAction();

						// Clearing enter switches both move and print to the leave phase.
						enter = false;
					}
				}
				else
				{
					/* Wait */
					if (duration > 0)
					{
						duration--;

						if (duration < 0)
						{
							duration = 0;
						}
					}
					else
					{
						/* Fade from black */
						opacity += RATE;
						leaveDoor.step();

						if (opacity >= 1)
						{
							opacity = 1;

							// At full opacity the action ends and the outfit is reset, so the
							// normal drawing picks up cleanly.
							gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
							gamePlayer.getGamePlayerOutfit(gamePlayer.getGamePlayerWeapon()).resetOutfit();
							gamePlayer.getGamePlayerOutfit().setDrawWeapon();
						}
					}
				}
			}
		}
		else
		{
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
		}

		return false;
	}

	/**
	 * Print the door animation of the game player with the current opacity.
	 */
	public void print()
	{
		Draw draw = getGame().getDraw();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();

		draw.setOpacity(opacity);

		if (enter)
		{
			draw.drawImage(enterDoor, gamePlayer, level);
		}
		else
		{
			draw.drawImage(leaveDoor, gamePlayer, level);
		}

		// Opacity is restored so later drawing is not left faded.
		draw.setOpacity(1.0f);
	}

	public void moveAnimation()
	{
	}

	public void reset()
	{
		// The 30 is replaced once the player moves to the other door, by 30 or 10 depending on the
		// camera.
		this.duration = 30;
		this.opacity = 1.0f;
		this.enter = true;

		enterDoor.setFirstFrame();
		leaveDoor.setFirstFrame();
	}
}
