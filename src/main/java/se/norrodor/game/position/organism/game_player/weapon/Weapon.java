/*
 * Models a player's weapon: its stamina, ammo limits and shot bookkeeping, while subclasses supply
 * the bullet, name, details, movement and empty-ammo sound. The ammo count itself lives in the
 * WeaponAccount, which this class reads and writes through, passing its own maxAmmo as the cap.
 * Stamina is kept here and clamped to the range 0 to maxStamina by the setters. getNewWeapon picks
 * the subclass from the account's type. isReady tests stamina, climbing and ammo, shoot spends
 * stamina and ammo, and fixBullet shifts a fired bullet along with the screen.
 */
package se.norrodor.game.position.organism.game_player.weapon;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.outfit.GamePlayerOutfitType;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;

public abstract class Weapon
{
	/**
	 * Owns the ammo count; several weapons can read state only through this account, so ammo
	 * survives the Weapon object being rebuilt from it.
	 */
	private WeaponAccount weaponAccount;
	private final Game game;
	private int maxAmmo;
	private boolean active;
	private Animation displayAnimation;
	private Animation ammoAnimation;
	/**
	 * All stamina values stay 0 until a subclass calls the setters, so setStamina clamps
	 * everything to 0 before setMaxStamina runs.
	 */
	private double maxStamina;
	private double staminaRate;
	private double staminaDraw;
	private double stamina;
	private final GamePlayerOutfitType outfitType;
	private GamePlayerWeaponType weaponType;
	/**
	 * Scratch position reused by fixBullet to hold where the bullet should end up.
	 */
	private Position temp;
	
	public Weapon(GamePlayer gamePlayer, GamePlayerWeaponType weaponType, WeaponAccount weaponAccount, int maxAmmo)
	{
		this.game = gamePlayer.getGame();
		this.weaponAccount = weaponAccount;
		this.maxAmmo = maxAmmo;
		this.outfitType = weaponType.getOutfitType();
		this.active = false;
		this.weaponType = weaponType;
		this.temp = new Position();
		setAnimation();
	}
	public GamePlayerWeaponType getType()
	{
		return weaponType;
	}
	private void setAnimation()
	{
		// Subclasses can return false here to leave both animations null; resetAnimation tolerates
		// that.
		if(useDefaultDisplayAnimation())
		{
			// Cuts a 25 by 24 tile from the item sheet at the account type's column and row, for
			// example column 2, row 1 gives offset 50, 24.
			displayAnimation = game.getAnimation(25, 24, weaponAccount.getType().getColumn() * 25, weaponAccount.getType().getRow() * 24, 1, 1, getGame().getImage(ImageParameters.ITEM_IMAGE_TILE01));
			ammoAnimation = game.getAnimation(weaponType.getAmmoImage());
		}
	}
	public void drawStamina()
	{
		// Subtracts without clamping, so stamina can go below 0 here, unlike setStamina.
		this.stamina = stamina - staminaDraw;
	}
	public Animation getDisplayAnimation()
	{
		return displayAnimation;
	}
	public Animation getAmmoAnimation()
	{
		return ammoAnimation;
	}
	public boolean isReady(Position position)
	{
		// A negative maxAmmo skips the ammo test, so such a weapon is ready whatever its ammo
		// count.
		return getStamina() >= getStaminaDraw() && position.isClimbing() == false && (getMaxAmmo() < 0 || getAmmo() > 0);
	}
	public final GamePlayerWeaponType getGamePlayerWeapon()
	{
		return weaponAccount.getType();
	}
	
	public double getStamina()
	{
		return stamina;
	}
	public double getMaxStamina()
	{
		return maxStamina;
	}
	public double getStaminaRate()
	{
		return staminaRate;
	}
	public double getStaminaDraw()
	{
		return staminaDraw;
	}
	public int getAmmo()
	{
		return weaponAccount.getAmmo();
	}
	public int getMaxAmmo()
	{
		return maxAmmo;
	}
	public Game getGame()
	{
		return game;
	}
	
	public void setMaxStamina(double maxStamina)
	{
		this.maxStamina = maxStamina;
	}
	public void setStaminaRate(double staminaRate)
	{
		this.staminaRate = staminaRate;
	}
	public void setStaminaDraw(double staminaDraw)
	{
		this.staminaDraw = staminaDraw;
	}
	public void setAmmo(int ammo)
	{
		weaponAccount.setAmmo(ammo, this.maxAmmo);
	}
	public void setActive(boolean active)
	{
		this.active = active;
	}
	public void setStamina(double stamina)
	{
		if(stamina < 0)
		{
			this.stamina = 0;
		}
		else if(stamina > maxStamina)
		{
			this.stamina = maxStamina;
		}
		else
		{
			this.stamina = stamina;
		}
	}
	public boolean isActive()
	{
		// Only a weapon with a positive cap is reported inactive when empty; a cap of 0 or below
		// leaves the active flag in charge.
		if(weaponAccount.getAmmo() <= 0 && maxAmmo > 0)
		{
			return false;
		}
		return active;
	}
	public void addStaminaPercentage(double percentage)
	{
		if(percentage < 0)
		{
			// Percentage is clamped to 0..1; with maxStamina 100, stamina 80 and percentage 0.5
			// the sum 130 is cut to 100.
			percentage = 0;
		}
		else if(percentage > 1)
		{
			percentage = 1;
		}
		this.stamina += maxStamina * percentage;
		// Stamina can already be negative after drawStamina, which is why the lower bound is
		// checked too.
		if(stamina < 0)
		{
			stamina = 0;
		}
		else if(stamina > maxStamina)
		{
			stamina = maxStamina;
		}
	}
	public void addAmmo(int add)
	{
		weaponAccount.addAmmo(add, maxAmmo);
	}
	public final static boolean isWeaponExists(GamePlayerWeaponType gamePlayerWeaponType, ArrayList<Weapon> weaponList)
	{
		for(Weapon weapon : weaponList)
		{
			// Compares the account's type, not the constructor's weaponType, and ignores inactive
			// entries.
			if(weapon.getGamePlayerWeapon() == gamePlayerWeaponType && weapon.isActive())
			{
				return true;
			}
		}
		return false;
	}
	public boolean shoot(int ammo)
	{
		// Stamina is spent before the ammo check, so a shot refused for lack of ammo still costs
		// stamina.
		drawStamina();
		if(weaponAccount.getAmmo() < ammo)
		{
			noAmmoSound();
			return false;
		}
		else
		{
			// Subtracting through addAmmo keeps the count at or above 0.
			weaponAccount.addAmmo(-ammo, maxAmmo);
			return true;
		}
	}
	public String weaponToString()
	{
		return weaponAccount.weaponToString();
	}
	public void stringToWeapon(String weaponString)
	{
		// Format is "NAME,AMMO"; only the ammo part is read.
		setAmmo(Integer.parseInt(weaponString.split(",")[1]));
	}
	public abstract Bullet getBullet(Position position);
	public abstract String getName();
	public abstract String getWeaponDetails();
	public abstract void move();
	public abstract void noAmmoSound();
	public GamePlayerOutfitType getOutfitType()
	{
		return outfitType;
	}
	public static Weapon getNewWeapon(GamePlayer gamePlayer, WeaponAccount weaponAccount)
	{
		Weapon weapon;
		// Any type without a case, yields null; the static isReady returns false for a null
		// weapon.
		switch(weaponAccount.getType())
		{
			case GUN:
			{
				weapon = new GunWeapon(gamePlayer, weaponAccount);
				break;
			}
			case HAT:
			{
				weapon = new StarWeapon(gamePlayer, weaponAccount);
				break;
			}
			case SWORD:
			{
				weapon = new SwordWeapon(gamePlayer, weaponAccount);
				break;
			}
			case MACHINE_GUN:
			{
				weapon = new MachineGunWeapon(gamePlayer, weaponAccount);
				break;
			}
			case SHOTGUN:
			{
				weapon = new ShotgunWeapon(gamePlayer, weaponAccount);
				break;
			}
			case GRENADE:
			{
				weapon = new GrenadeWeapon(gamePlayer, weaponAccount);
				break;
			}
			case NET:
			{
				weapon = new NetWeapon(gamePlayer, weaponAccount);
				break;
			}
			case SANTA:
			{
				weapon = new SantaWeapon(gamePlayer, weaponAccount);
				break;
			}
			case NOTHING:
			{
				weapon = new NoWeapon(gamePlayer, weaponAccount);
				break;
			}
			case BAG:
			{
				weapon = new BagWeapon(gamePlayer, weaponAccount);
				break;
			}
			case STONE:
			{
				weapon = new StoneWeapon(gamePlayer, weaponAccount);
				break;
			}
			case MOLOTOV:
			{
				weapon = new MolotovWeapon(gamePlayer, weaponAccount);
				break;
			}
			case DOUBLE_GUN:
			{
				weapon = new DoubleGunWeapon(gamePlayer, weaponAccount);
				break;
			}
			case KNIFE:
			{
				weapon = new KnifeWeapon(gamePlayer, weaponAccount);
				break;
			}
			case PLASMA:
			{
				weapon = new PlasmaWeapon(gamePlayer, weaponAccount);
				break;
			}
			case BLOWPIPE:
			{
				weapon = new BlowpipeWeapon(gamePlayer, weaponAccount);
				break;
			}
			case BAZOOKA:
			{
				weapon = new BazookaWeapon(gamePlayer, weaponAccount);
				break;
			}
			case ACID:
			{
				weapon = new AcidWeapon(gamePlayer, weaponAccount);
				break;
			}
			case FLAMETHROWER:
			{
				weapon = new FlamethrowerWeapon(gamePlayer, weaponAccount);
				break;
			}
			case LAZER:
			{
				weapon = new LazerWeapon(gamePlayer, weaponAccount);
				break;
			}
			default:
			{
				weapon = null;
			}
		}
		return weapon;
	}
	public boolean useDefaultDisplayAnimation()
	{
		return true;
	}
	public static boolean isReady(Weapon weapon, Position position)
	{
		if(weapon == null || position == null)
		{
			return false;
		}
		return weapon.isReady(position);
	}
	public void resetAnimation()
	{
		if(displayAnimation != null)
		{
			displayAnimation.setFirstFrame();
		}
	}
	public static void resetWeaponAnimation(ArrayList<Weapon> weaponList)
	{
		for(Weapon weapon : weaponList)
		{
			if(weapon != null)
			{
				weapon.resetAnimation(); 
			}
		}
	}
	public WeaponAccount getWeaponAccount()
	{
		return weaponAccount;
	}
	public boolean isPrimary()
	{
		return weaponType.isPrimaryWeapon();
	}
	public void fixBullet(double moveMainScreenX, double moveMainScreenY, Bullet bullet)
	{
		// The bullet's own speed is swapped for the screen shift, so moveX moves it only by that
		// shift, then restored.
		final double xSpeed = bullet.getxSpeed();
		bullet.forceXSpeed(moveMainScreenX);
		bullet.addMoveScreenY(moveMainScreenY);
		temp.setPosition(bullet);
		// temp now holds the x the bullet would reach if nothing stopped it.
		temp.addMoveScreenX(moveMainScreenX);
		getGame().getMove().moveX(bullet);
		bullet.setxSpeed(xSpeed);
		// Bullet was blocked while being shifted; remove it.
		if(temp.getXPosition() != bullet.getXPosition())
		{
			bullet.setRemove(true);
		}
	}
}
