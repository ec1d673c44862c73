/*
 * Runs the player's blowpipe outfit: in standing, moving, jumping, sliding or ducking states,
 * pressing fire enters TOSS_HOLD, where the empty animation plays as the dart loads. Releasing
 * fire after empty reaches its last frame fires a dart straight ahead and switches to TOSS, where
 * the blowpipe and shot animations play until shot ends and the action returns to NORMAL. In every
 * non-climbing state the bag outfit moves the body, and outside TOSS_HOLD and TOSS it draws the
 * whole player; the blowpipe sprites are drawn only during those two actions. Drawing and
 * withdrawing have no animation and finish on the next step. Swinging and climbing are handed to
 * the common outfit.
 */
package se.norrodor.game.position.organism.game_player.outfit;

import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.moving_object.PorrigeStrawMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GamePlayerBlowPipe extends GamePlayerOutfit {

	/**
	 * move() declares a local Weapon with the same name, so there this animation must be written
	 * as this.blowpipe.
	 */
	private Animation blowpipe = null;
	private Animation shot = null;
	private Animation empty = null;

	public GamePlayerBlowPipe(GamePlayer player)
	{
		super(player, GamePlayerOutfitType.BLOWPIPE);
		setAnimation();
	}

	private void setAnimation()
	{
		blowpipe = getGame().getAnimation(24, 23, 0, 459, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		shot = getGame().getAnimation(15, 13, 341, 144, 6, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		empty = getGame().getAnimation(8, 8, 185, 427, 6, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		blowpipe.setLoop(false);
		shot.setLoop(false);
		empty.setLoop(false);
	}

	@Override
	public void move()
	{
		KeyInput input = getGame().getInput().getKeyInput();
		// Taken from the player's current weapon; if it is missing or belongs to another outfit
		// type, the player withdraws to the bag.
		Weapon blowpipe = getGamePlayer().getInventory().getWeapon(getGamePlayer().getGamePlayerWeapon());
		Weapon secondary = getGamePlayer().getInventory().getWeapon(getGamePlayer().getGamePlayerSecondaryWeapon());

		if (blowpipe != null && blowpipe.getOutfitType() == this.getType())
		{
			switch (getGamePlayer().getGamePlayerState())
			{
				// Only these states can fire; any other state forces NORMAL, which cancels a held
				// shot.
				case STAND:
				case RUN:
				case WALK:
				case JUMP:
				case SLIDE:
				case DUCK:
					// Change secondary weapon
					switch (getGamePlayer().getGamePlayerAction())
					{
						case NORMAL:
							if (input.isKeyPressed(KeyParameters.KEY_EXTRA_FIRE) && Weapon.isReady(secondary, getGamePlayer()))
							{
								getGamePlayer().switchToSecondaryWeapon();
							}
							else if (input.isKeyPressed(KeyParameters.KEY_FIRE) && blowpipe.isReady(getGamePlayer()))
							{
								// All three animations are rewound so every shot starts from its
								// first frame.
								getGamePlayer().setGamePlayerAction(GamePlayerAction.TOSS_HOLD);
								this.blowpipe.setFirstFrame();
								shot.setFirstFrame();
								empty.setFirstFrame();
							}
							break;
						case TOSS_HOLD:
							// Releasing early keeps TOSS_HOLD, and the dart then fires on the
							// first frame in which empty has reached its last frame and fire is
							// up.
							if (!input.isKeyPressed(KeyParameters.KEY_FIRE) && empty.isLastFrame())
							{
								getGame().addSound(SoundEffectParameters.BLOWPIPE);
								getGamePlayer().setGamePlayerAction(GamePlayerAction.TOSS);
								Bullet b = blowpipe.getBullet(getGamePlayer());
								moveToPlace(b, (int)NumberUtil.getNegatedValue(16, getGamePlayer().isLooksLeft()), -getGamePlayer().getHeight() + 13);
								// Horizontal at the bullet's own maximum x speed, in the facing
								// direction, with no vertical speed.
								b.setxSpeed(NumberUtil.getNegatedValue(b.getMaxXSpeed(getGame()), getGamePlayer().isLooksLeft()));
								b.setySpeed(0);
								getGame().addGamePlayerBullet(b);
							}
							break;
						default:
							break;
					}
					break;
				default:
					getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);
					break;
			}
			move(true);
		}
		else
		{
			getGamePlayer().setGamePlayerToWeapon(GamePlayerWeaponType.BAG);
			getGamePlayer().setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
			move(true);
		}

	}

	@Override
	public void print(int buttomHeight)
	{
		NewLevel level = getGame().getLevel();
		Draw draw = getGame().getDraw();

		switch (getGamePlayer().getGamePlayerState())
    {
			case SWING:
			case CLIMB_LADDER:
			case CLIMB_POLE:
				getGamePlayer().getGamePlayerCommon().print(buttomHeight);
				break;
			default:
				int xDiff = 0;
				// The blowpipe sprite is drawn 2 px lower than the player position.
				int yDiff = 2;
				Animation a = null;

				switch (getGamePlayer().getGamePlayerAction())
				{
					case TOSS_HOLD:
					case TOSS:
						xDiff = (int) NumberUtil.getNegatedValue(2, getGamePlayer().isLooksLeft());
						a = blowpipe;
						break;
					default:
						// Add the bag
						GamePlayerOutfit o = getGamePlayer().getGamePlayerOutfit(GamePlayerWeaponType.BAG);
						o.print(buttomHeight);
						break;
				}

				if (a != null)
				{
					int x = getGamePlayer().getXPosition(a, level) + xDiff;
					int y = getGamePlayer().getYPosition(a, level) + yDiff + buttomHeight;
					draw.drawImage(a, x , y, getGamePlayer().isLooksLeft());
				}


				// Draw the dart being loaded or shot
				yDiff = 0;
				// Second layer: the loading or flying dart, drawn over the blowpipe sprite.
				xDiff = 0;
				a = null;

				switch (getGamePlayer().getGamePlayerAction())
				{
					case TOSS_HOLD:
						// Once loading is complete nothing is drawn here until fire is released.
						if (empty.isLastFrame())
						{
							a = null;
						}
						else
						{
							xDiff = (int) NumberUtil.getNegatedValue(14, getGamePlayer().isLooksLeft());
							yDiff = -4;
							a = empty;
						}
						break;
					case TOSS:
						xDiff = (int) NumberUtil.getNegatedValue(20, getGamePlayer().isLooksLeft());
						yDiff = -1;
						a = shot;
						break;
					default:
						a = null;
						break;
				}

				if (a != null)
				{
					int x = getGamePlayer().getXPosition(a, level) + xDiff;
					int y = getGamePlayer().getYPosition(a, level) + yDiff + buttomHeight;
					draw.drawImage(a, x , y, getGamePlayer().isLooksLeft());
				}
				break;
		}
	}

	@Override
	public void move(boolean isVisible)
	{
		switch (getGamePlayer().getGamePlayerState())
		{
			case SWING:
			case CLIMB_LADDER:
			case CLIMB_POLE:
				getGamePlayer().getGamePlayerCommon().move();
				break;
			default:
				// The bag outfit moves the body in every non-climbing state, even while a toss
				// plays.
				getGamePlayer().getGamePlayerOutfit(GamePlayerWeaponType.BAG).move(true);
				break;
		}

		switch (getGamePlayer().getGamePlayerAction())
		{
			case TOSS_HOLD:
				// empty does not loop, so it stays on its last frame while fire is held; move()
				// waits for that frame before firing.
				empty.step();
				break;
			case TOSS:
				blowpipe.step();
				shot.step();
				if (shot.isLastFrame())
				{
					getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);
				}
				break;
			case DRAW_WEAPON:
				// No draw animation: DRAW_WEAPON ends on the next step.
				getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);
				break;
			case WITHDRAW_WEAPON:
				// Withdrawal is instant: the pending weapon becomes current and its outfit's
				// setDrawWeapon runs in the same step.
				getGamePlayer().setGamePlayerWeapon(getGamePlayer().getChangeToWeapon());
				getGamePlayer().getGamePlayerOutfit().setDrawWeapon();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean supportsSkip()
	{
		return true;
	}

	@Override
	public void resetOutfit()
  {
		// Only the blowpipe animation is rewound here; shot and empty are rewound when a new shot
		// starts.
		blowpipe.setFirstFrame();
	}

	@Override
	public void setDrawWeapon()
	{
		getGame().getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);
	}

	@Override
	public void setWithDrawWeapon()
	{
		// Changes the weapon at once without a withdraw animation and leaves DRAW_WEAPON for the
		// next outfit's step.
		getGamePlayer().setGamePlayerWeapon(getGamePlayer().getChangeToWeapon());
		getGamePlayer().setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
	}

	@Override
	public void dropWeapon()
	{
		PorrigeStrawMovingObject object = new PorrigeStrawMovingObject(getGame(), getGame().getGamePlayer());
		// Same throw as other dropped weapons: x speed in [-4, 4), y speed in (-11, -3].
		object.setxSpeed(getGame().getRandom().nextDouble() * 8.0 - 4.0);
		object.setySpeed(-getGame().getRandom().nextDouble() * 8.0 - 3.0);
		object.addMoveScreenY(-getGamePlayer().getHeight() / 2);
		object.setInAir(true);
		getGame().addMovingObject(object);
	}

  @Override
  public void exitLevel()
  {
    // A held, unfired shot is reset to NORMAL when the level is exited; other actions are kept.
    if (getGamePlayer().getGamePlayerAction() == GamePlayerAction.TOSS_HOLD)
    {
      getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);
    }
  }

}
