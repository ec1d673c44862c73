/*
 * Holds a weapon type and its ammo count, starting at the type's start ammo, and writes them as
 * "NAME,AMMO"; the cap is passed in on each change rather than stored.
 */
package se.norrodor.game.position.organism.game_player.weapon;

public class WeaponAccount 
{
	private final GamePlayerWeaponType type;
	private int ammo;
	
	public WeaponAccount(GamePlayerWeaponType type)
	{
		this.type = type;
		this.ammo = type.getStartAmmo();
	}
	public void setAmmo(int ammo, int maxAmmo)
	{
		this.ammo = ammo;
		// A negative cap stores the value unclamped; with cap 10, setAmmo(15) stores 10 and
		// setAmmo(-3) stores 0.
		if(maxAmmo >= 0)
		{
			if(this.ammo > maxAmmo)
			{
				this.ammo = maxAmmo;
			}
			else if(ammo < 0)
			{
				this.ammo = 0;
			}
		}
	}
	public void addAmmo(int add, int maxAmmo)
	{
		this.ammo += add;
		// Unlike setAmmo, the cap applies here even when it is negative.
		if(ammo > maxAmmo)
		{
			ammo = maxAmmo;
		}
		else if(ammo < 0)
		{
			ammo = 0;
		}
	}
	public int getAmmo()
	{
		return ammo;
	}
	public String weaponToString()
	{
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(type.name());
		stringBuffer.append(",");
		stringBuffer.append(ammo);
		return stringBuffer.toString();
	}
	public GamePlayerWeaponType getType()
	{
		return type;
	}
	public static WeaponAccount getNew(GamePlayerWeaponType type)
	{
		return new WeaponAccount(type);
	}
}
