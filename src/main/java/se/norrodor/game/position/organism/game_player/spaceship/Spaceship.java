/*
 * Owns the player's main weapon, any side weapons, movement speed and a coin counter that drives a
 * purchase menu. move ticks every weapon's cooldown, and fire shoots the main weapon and then each
 * side weapon in list order. itemUpgrade adds a coin and buyUpgrade spends the counter on the
 * upgrade its value picks; both then call setButtons to redraw the status bar buttons so the
 * selected slot and each slot's maxed state show. Starts with a gun and speed 4.
 */
package se.norrodor.game.position.organism.game_player.spaceship;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.space_weapon.ExtraSpaceWeapon;
import se.norrodor.game.position.organism.game_player.space_weapon.GunSpaceWeapon;
import se.norrodor.game.position.organism.game_player.space_weapon.LazerSpaceWeapon;
import se.norrodor.game.position.organism.game_player.space_weapon.MissileSpaceWeapon;
import se.norrodor.game.position.organism.game_player.space_weapon.SideSpaceWeapon;
import se.norrodor.game.position.organism.game_player.space_weapon.SpaceWeapon;
import se.norrodor.game.position.organism.game_player.space_weapon.SpreadSpaceWeapon;
import se.norrodor.game.position.organism.game_player.space_weapon.UltraSpaceWeapon;
import se.norrodor.game.position.organism.game_player.status_bar.SpaceStatusBar;
import se.norrodor.parameters.SoundEffectParameters;

public class Spaceship
{
	/**
	 * Added to speed for each bought speed upgrade and each speedUp call.
	 */
	private static final double SPEED_UP_RATE = 1;
	
	private final Game game;
	private double speed;
	private SpaceWeapon weapon;
	private ArrayList<SpaceWeapon> sideWeapons;
	/**
	 * Coins collected since the last purchase; its value selects which upgrade buyUpgrade buys,
	 * from 1 to 8.
	 */
	private int spaceCoin;
	/**
	 * Bought speed upgrades, capped at 3.
	 */
	private int speedUpgrade;
	
	public Spaceship(Game game)
	{
		this.game = game;
		
		setProperties();
	}
	
	private void setProperties()
	{
		speedUpgrade = 0;
		sideWeapons = new ArrayList<SpaceWeapon>();
		
		weapon = new GunSpaceWeapon(this.game);
				
		speed = 4;
	}
	
	public void move()
	{
		weapon.move();
		
		for (SpaceWeapon side : sideWeapons)
		{
			side.move();
		}
	}
	
	public void fire()
	{
		GamePlayer gamePlayer = game.getGamePlayer();
		
		// The main weapon's result becomes forceFire for side weapons, so drones fire only
		// alongside it while side and missile weapons keep their own cooldowns.
		boolean fired = weapon.fire(gamePlayer, false);
		
		for (SpaceWeapon side : sideWeapons)
		{
			side.fire(gamePlayer, fired);
		}
	}
	
	public void speedUp()
	{
		speed += SPEED_UP_RATE;
	}
	
	public double getSpeed()
	{
		return speed;
	}

	public boolean isFireReady()
	{
		return weapon.isFireReady();
	}
	
	public void itemUpgrade()
	{
		spaceCoin++;
		
		// A ninth coin wraps the counter to 0 and grants an immune time of 300 instead of an
		// upgrade.
		if (spaceCoin > 8)
		{
			game.getGamePlayer().setImmuneTime(300);
			
			spaceCoin = 0;
			
			game.addSound(SoundEffectParameters.SPACE_UNSTOPPABLE);
		}
		
		setButtons();
	}
	
	public void buyUpgrade()
	{
		SpaceWeapon extra;
		
		// A purchase costs the whole counter: it resets to 0 only when something is bought or
		// upgraded, so a maxed choice keeps the coins. Values: 1 speed, 2 gun, 3 side, 4 missile,
		// 5 extra, 6 spread, 7 laser, 8 ultra.
		switch (spaceCoin)
		{
		case 1:
			if (speedUpgrade < 3)
			{
				game.addSound(SoundEffectParameters.SPACE_SPEED);
				speedUpgrade++;
				speed += SPEED_UP_RATE;
				spaceCoin = 0;
			}
			break;
		case 2:
			// Buying a different main weapon replaces the current one with a fresh level-0 weapon,
			// and the old weapon's level is lost.
			if(weapon instanceof GunSpaceWeapon)
			{
				boolean done = weapon.upgradeType();
				if(done)
				{
					spaceCoin = 0;
					game.addSound(SoundEffectParameters.SPACE_GUNS);
				}
			}
			else
			{
				game.addSound(SoundEffectParameters.SPACE_GUNS);
				weapon = new GunSpaceWeapon(this.game);
				spaceCoin = 0;
			}
			break;
		case 3:
			// Side weapons stack in the list; each kind is added once and then only upgraded.
			extra = getSpaceWeaponFromList(SideSpaceWeapon.class);
			
			if (extra != null)
			{
				boolean done = extra.upgradeType();
				if(done)
				{
					spaceCoin = 0;
					game.addSound(SoundEffectParameters.SPACE_SIDE);
				}
			}
			else
			{
				game.addSound(SoundEffectParameters.SPACE_SIDE);
				sideWeapons.add(new SideSpaceWeapon(this.game));
				spaceCoin = 0;
			}
			break;
		case 4:
			extra = getSpaceWeaponFromList(MissileSpaceWeapon.class);
			
			if (extra != null)
			{
				boolean done = extra.upgradeType();
				if(done)
				{
					spaceCoin = 0;
					game.addSound(SoundEffectParameters.SPACE_MISSILE);
				}
			}
			else
			{
				game.addSound(SoundEffectParameters.SPACE_MISSILE);
				sideWeapons.add(new MissileSpaceWeapon(this.game));
				spaceCoin = 0;
			}
			break;
		case 5:
			extra = getSpaceWeaponFromList(ExtraSpaceWeapon.class);
			
			if (extra != null)
			{
				boolean done = extra.upgradeType();
				if(done)
				{
					spaceCoin = 0;
					game.addSound(SoundEffectParameters.SPACE_EXTRA);
				}
			}
			else
			{
				game.addSound(SoundEffectParameters.SPACE_EXTRA);
				sideWeapons.add(new ExtraSpaceWeapon(this.game));
				spaceCoin = 0;
			}
			break;
		case 6:
			if(weapon instanceof SpreadSpaceWeapon)
			{
				boolean done = weapon.upgradeType();
				
				if (done)
				{
					spaceCoin = 0;
					game.addSound(SoundEffectParameters.SPACE_SPREAD);
				}
			}
			else
			{	
				game.addSound(SoundEffectParameters.SPACE_SPREAD);
				weapon = new SpreadSpaceWeapon(this.game);
				spaceCoin = 0;
			}
			break;
		case 7:
			if(weapon instanceof LazerSpaceWeapon)
			{
				boolean done = weapon.upgradeType();
				
				if (done)
				{
					spaceCoin = 0;
					game.addSound(SoundEffectParameters.SPACE_LAZER);
				}
			}
			else
			{	
				game.addSound(SoundEffectParameters.SPACE_LAZER);
				weapon = new LazerSpaceWeapon(this.game);
				spaceCoin = 0;
			}
			break;
		case 8:
			if(weapon instanceof UltraSpaceWeapon)
			{
				boolean done = weapon.upgradeType();
				
				if (done)
				{
					spaceCoin = 0;
					game.addSound(SoundEffectParameters.SPACE_ULTRA);
				}
			}
			else
			{	
				game.addSound(SoundEffectParameters.SPACE_ULTRA);
				weapon = new UltraSpaceWeapon(this.game);
				spaceCoin = 0;
			}
			break;
		default:
			break;
		}
		
		setButtons();
	}
	
	private void setButtons()
	{
		// setAnimation casts the status bar, so it must only run inside this check.
		if (game.getGamePlayer().getStatusBar() instanceof SpaceStatusBar)
		{
			SpaceWeapon sideweapon = getSpaceWeaponFromList(SideSpaceWeapon.class);
			boolean upgradeSide;
			
			// Level 2 matches the cap every weapon constructor passes, so a button shows as maxed
			// only at level 2.
			if (sideweapon == null || sideweapon.getType() < 2)
			{
				upgradeSide = true;
			}
			else
			{
				upgradeSide = false;
			}
			
			SpaceWeapon missileWeapon = getSpaceWeaponFromList(MissileSpaceWeapon.class);
			boolean upgradeMissile;
			
			if (missileWeapon == null || missileWeapon.getType() < 2)
			{
				upgradeMissile = true;
			}
			else
			{
				upgradeMissile = false;
			}
			
			SpaceWeapon extraWeapon = getSpaceWeaponFromList(ExtraSpaceWeapon.class);
			boolean upgradeExtra;
			
			if (extraWeapon == null || extraWeapon.getType() < 2)
			{
				upgradeExtra = true;
			}
			else
			{
				upgradeExtra = false;
			}
			
			setAnimation(spaceCoin == 1, speedUpgrade < 3,					0);
			// Main-weapon buttons count as upgradable if a different weapon is equipped, since
			// buying swaps it, or if the same weapon is below level 2.
			setAnimation(spaceCoin == 2, weapon.getType() < 2 && weapon instanceof GunSpaceWeapon 		|| !(weapon instanceof GunSpaceWeapon),				1);
			setAnimation(spaceCoin == 3, upgradeSide,								2);
			setAnimation(spaceCoin == 4, upgradeMissile, 3);
			setAnimation(spaceCoin == 5, upgradeExtra, 4);
			setAnimation(spaceCoin == 6, weapon.getType() < 2 && weapon instanceof SpreadSpaceWeapon 	|| !(weapon instanceof SpreadSpaceWeapon),		5);
			setAnimation(spaceCoin == 7, weapon.getType() < 2 && weapon instanceof LazerSpaceWeapon	 	|| !(weapon instanceof LazerSpaceWeapon),			6);
			setAnimation(spaceCoin == 8, weapon.getType() < 2 && weapon instanceof UltraSpaceWeapon 	|| !(weapon instanceof UltraSpaceWeapon),			7);
		}
	}

	/**
	 * Matches the exact runtime class, not subclasses, and returns the first hit or null when
	 * absent.
	 */
	private SpaceWeapon getSpaceWeaponFromList(Class spaceWeapon)
	{
		for (SpaceWeapon weapon : sideWeapons)
		{
			if (weapon.getClass() == spaceWeapon)
			{
				return weapon;
			}
		}
		
		return null;
	}
	
	/**
	 * Button frames: 0 upgradable, 1 selected and upgradable, 2 maxed, 3 selected and maxed. For
	 * example, with 2 coins and a level-2 gun, button 1 gets frame 3.
	 */
	private void setAnimation(boolean selected, boolean upgradable, int animation)
	{
		SpaceStatusBar statusbar = (SpaceStatusBar) game.getGamePlayer().getStatusBar();
		
		if (selected)
		{
			if (upgradable)
			{
				statusbar.getButton(animation).setFrame(1);
			}
			else
			{
				statusbar.getButton(animation).setFrame(3);
			}
		}
		else
		{
			if (upgradable)
			{
				statusbar.getButton(animation).setFrame(0);
			}
			else
			{
				statusbar.getButton(animation).setFrame(2);
			}
		}
	}
	
	public SpaceWeapon getWeapon()
	{
		return weapon;
	}
}
