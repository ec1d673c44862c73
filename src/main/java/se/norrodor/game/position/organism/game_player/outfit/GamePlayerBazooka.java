/*
 * Runs the player's bazooka outfit once per frame: move() reads the fire keys and, when a shot
 * goes off, pushes the player back, plays a sound, launches a rocket bullet with a blast effect
 * and sets the SHOOT action. It then always calls move(true), which steps the draw, withdraw or
 * shoot animation and returns the action to NORMAL when that animation ends. print() picks the
 * sprite from the current action, so it shows whatever frame move(true) last reached. Swinging and
 * climbing states hand both moving and drawing to the common outfit. If the inventory has no
 * bazooka of this outfit type, the player is sent back to the bag through a withdraw.
 */
package se.norrodor.game.position.organism.game_player.outfit;

import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.moving_object.BazookaMovingObject;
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

public class GamePlayerBazooka extends GamePlayerOutfit {

	/**
	 * Non-looping; played forwards to draw the weapon and backwards to withdraw it, so its first
	 * frame is the holstered end.
	 */
	private Animation drawWeapon = null;
	private Animation shoot = null;
	private Animation stand = null;

	public GamePlayerBazooka(GamePlayer player) {
		super(player, GamePlayerOutfitType.BAZOOKA);
		setAnimation();
	}

	private void setAnimation() {
		// All three are cut from the same sheet; drawWeapon and shoot stop at their ends, which
		// lets isFirstFrame/isLastFrame end actions.
		drawWeapon = getGame().getAnimation(38, 29, 372, 300, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		shoot = getGame().getAnimation(72, 26, 221, 236, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		stand = getGame().getAnimation(34, 26, 458, 204, 1, 1.0, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		drawWeapon.setLoop(false);
		shoot.setLoop(false);
	}

	@Override
	public void move()
	{
		GamePlayer player = getGamePlayer();
		KeyInput input = player.getGame().getInput().getKeyInput();
		// Fetched by the fixed BAZOOKA type; if it is missing or belongs to another outfit type,
		// the else branch withdraws to the bag.
		Weapon bazooka = player.getInventory().getWeapon(GamePlayerWeaponType.BAZOOKA);
		Weapon secondary = player.getInventory().getWeapon(player.getGamePlayerSecondaryWeapon());

		if (bazooka != null && bazooka.getOutfitType() == this.getType())
		{
			// Change secondary weapon
			if (player.getGamePlayerAction() == GamePlayerAction.NORMAL)
			{
				// Extra fire is checked first, so pressing both keys in one frame switches weapons
				// instead of shooting.
				if (input.isKeyPressed(KeyParameters.KEY_EXTRA_FIRE) && Weapon.isReady(secondary, player))
				{
					player.switchToSecondaryWeapon();
				}
				else if (shoot.isFirstFrame() && input.isKeyPressed(KeyParameters.KEY_FIRE) && bazooka.isReady(getGamePlayer()) && bazooka.getAmmo() > 0)
				{
					// Reaching here needs the shoot animation back at its first frame, so a new
					// shot waits until move(true) has finished and reset the previous one;
					// shoot(1) can still refuse, and every effect below depends on its result.
					boolean fire = bazooka.shoot(1);
					if (fire)
					{
						// Recoil pushes the player backwards
						this.getGamePlayer().addXSpeed(NumberUtil.getNegatedValue(-5, this.getGamePlayer().isLooksLeft()), this.getGame());

						getGame().addSound(SoundEffectParameters.ROCKET_LAUNCH01);
						// While the action is SHOOT the NORMAL branch above is skipped, so no
						// second rocket can start until the animation ends.
						player.setGamePlayerAction(GamePlayerAction.SHOOT);
						Bullet bullet = bazooka.getBullet(player);
						// The bullet starts 30 px along the facing direction and 22 px below the
						// top of the player.
						this.moveToPlace(bullet, (int)NumberUtil.getNegatedValue(30, player.isLooksLeft()), -player.getHeight() + 22);
						this.getGame().addGamePlayerBullet(bullet);

						Effect blast = new Effect(EffectType.CANON_BLAST, player, this.getGame());
						blast.addMoveScreenY(5);
						blast.addMoveScreenX(NumberUtil.getNegatedValue(60, player.isLooksLeft()));
						this.getGame().addEffect(blast);
					}
				}
			}
			// Called on every frame, fired or not, so animations keep advancing.
			move(true);
		}
		else
		{
			// Withdraw with the bag as the target weapon; move(true) then steps the withdraw
			// animation.
			getGamePlayer().setGamePlayerToWeapon(GamePlayerWeaponType.BAG);
			getGamePlayer().setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
			move(true);
		}
	}

	@Override
	public void print(int buttonHeight)
	{
	    Draw draw = getGame().getDraw();
	    NewLevel level = getGame().getLevel();

	    switch (getGamePlayer().getGamePlayerState())
	    {
			case SWING:
			case CLIMB_LADDER:
			case CLIMB_POLE:
				getGamePlayer().getGamePlayerCommon().print(buttonHeight);
				break;
			default:
				Animation a = null;
				int yShift = 0;
				int xShift = 0;

				switch (getGamePlayer().getGamePlayerAction())
				{
					case SHOOT:
						a = shoot;
						yShift = 5;
						// Each action has its own offset; facing left adds one more pixel.
						xShift = (int) NumberUtil.getNegatedValue(-11, getGamePlayer().isLooksLeft());
						if (getGamePlayer().isLooksLeft())
						{
							xShift++;
						}
						break;
					case DRAW_WEAPON:
					case WITHDRAW_WEAPON:
						a = drawWeapon;
						yShift = 8;
						xShift = (int) NumberUtil.getNegatedValue(10, getGamePlayer().isLooksLeft());
						if (getGamePlayer().isLooksLeft())
						{
							xShift++;
						}
						break;
					default:
						a = stand;
						yShift = 5;
						xShift = (int) NumberUtil.getNegatedValue(8, getGamePlayer().isLooksLeft());
						if (getGamePlayer().isLooksLeft())
						{
							xShift++;
						}
						break;
				}

				int x = getGamePlayer().getXPosition(a, level);
				int y = getGamePlayer().getYPosition(a, level);
				// buttonHeight is added only to y, moving the sprite vertically.
				draw.drawImage(a, x + xShift , y + buttonHeight + yShift, getGamePlayer().isLooksLeft());
				break;
		}
	}

	@Override
	public void move(boolean isVisible)
	{
		switch (this.getGamePlayer().getGamePlayerState())
		{
			case SWING:
			case CLIMB_LADDER:
			case CLIMB_POLE:
				// Rewinds a shot cut short by climbing, and sets DRAW_WEAPON so the weapon is
				// redrawn after the climb.
				shoot.setFirstFrame();
				this.getGamePlayer().getGamePlayerOutfit().setDrawWeapon();
				this.getGamePlayer().getGamePlayerCommon().move();
				return;
			default:
				break;
		}

		switch (this.getGamePlayer().getGamePlayerAction())
		{
			case SHOOT:
				shoot.step();
				// shoot does not loop, so it stops on its last frame; rewinding it here is what
				// allows the next shot.
				if (shoot.isLastFrame())
				{
					shoot.setFirstFrame();
					getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);
				}
				break;
			case DRAW_WEAPON:
				drawWeapon.step();
				if (drawWeapon.isLastFrame())
				{
					getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);
				}
				break;
			case WITHDRAW_WEAPON:
				// Runs drawWeapon backwards; on reaching the first frame the pending weapon
				// becomes current and its outfit starts drawing.
				drawWeapon.stepBack();
				if (drawWeapon.isFirstFrame())
				{
					getGamePlayer().setGamePlayerWeapon(getGamePlayer().getChangeToWeapon());
					getGamePlayer().getGamePlayerOutfit().setDrawWeapon();
				}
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
		drawWeapon.setFirstFrame();
		shoot.setFirstFrame();
	}

	@Override
	public void setDrawWeapon()
	{
		drawWeapon.setFirstFrame();

		getGamePlayer().setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
	}

	@Override
	public void setWithDrawWeapon()
	{
		// Starts at the last frame so stepBack plays the whole animation before the switch.
		drawWeapon.setLastFrame();
		getGamePlayer().setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
	}

	@Override
	public void dropWeapon()
	{
		BazookaMovingObject object = new BazookaMovingObject(getGame(), getGame().getGamePlayer());
		// x speed lies in [-4, 4) and y speed in (-11, -3], because nextDouble returns [0, 1).
		object.setxSpeed(getGame().getRandom().nextDouble() * 8.0 - 4.0);
		object.setySpeed(-getGame().getRandom().nextDouble() * 8.0 - 3.0);
		// Starts the dropped bazooka half the player's height above its reference point.
		object.addMoveScreenY(-getGamePlayer().getHeight() / 2);
		object.setInAir(true);
		getGame().addMovingObject(object);
	}

    @Override
    public void exitLevel()
    {
    }

}
