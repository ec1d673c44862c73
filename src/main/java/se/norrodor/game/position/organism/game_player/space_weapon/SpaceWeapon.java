/*
 * Base for player weapons, holding the game, a cooldown counter and an upgrade level. Subclasses
 * call fire here to restart the cooldown, move ticks it down, and upgradeType raises the level and
 * then lets the subclass retune itself.
 */
package se.norrodor.game.position.organism.game_player.space_weapon;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;

public abstract class SpaceWeapon
{
	private Game game;
	private int fireDuration;
	private int maxType;
	private int type;
	private int currentFireDuration;
	
	public SpaceWeapon(int type, int fireDuration, Game game)
	{
		this.game = game;
		this.fireDuration = fireDuration;
		// The constructor's first argument is the level cap, not a starting level; every weapon
		// starts at level 0.
		this.maxType = type;
		this.type = 0;
	}
	
	public boolean upgradeType()
	{
		boolean upgraded;
		
		// At the cap nothing changes and false is returned, so callers keep their coins.
		if (type >= maxType)
		{
			upgraded = false;
		}
		else
		{
			type++;
			
			if (type > maxType)
			{
				type = maxType;
			}
			
			upgradeWeapon();
			
			upgraded = true;
		}
		
		return upgraded;
	}
	
	public void move()
	{
		// Clamped at zero, so isFireReady stays true until fire resets the counter.
		currentFireDuration--;
		
		if (currentFireDuration < 0)
		{
			currentFireDuration = 0;
		}
	}
	
	public void setFireDuration(int fireDuration)
	{
		this.fireDuration = fireDuration;
	}
	
	/**
	 * if return true then fire
	 * @return true if the weapon is ready to fire
	 */
	public boolean isFireReady()
	{
		return (currentFireDuration <= 0);
	}
	
	public boolean fire(Position position, boolean forceFire)
	{
		currentFireDuration = fireDuration;
		
		return true;
	}
	
	protected Game getGame()
	{
		return game;
	}
	
	public int getType()
	{
		return type;
	}
	
	public abstract void upgradeWeapon();
	public abstract void print();
}
