/*
 * Fires one straight bullet on a one-tick cooldown, so it can shoot on nearly every tick.
 */
package se.norrodor.game.position.organism.game_player.space_weapon;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.UltraSpaceBullet;

public class UltraSpaceWeapon extends SpaceWeapon
{
	public UltraSpaceWeapon(Game game)
	{
		super(2, 1, game);
	}

	@Override
	public boolean fire(Position position, boolean forceFire)
	{
		boolean fired = false;
		
		if (forceFire == false)
		{
			if (isFireReady() == false) {return fired;}
			
			super.fire(position, false);
		}
		
		UltraSpaceBullet bullet = new UltraSpaceBullet(this.getGame(), position, this.getType());
		bullet.setxSpeed(bullet.getMaxXSpeed(this.getGame()));
		// Shifts the bullet down by half its own height minus 10, e.g. 20 for a bullet of height
		// 60.
		bullet.addMoveScreenY(bullet.getHeight() / 2 - 10);
		bullet.addMoveScreenX(20);
		bullet.setySpeed(0);
		
		this.getGame().addGamePlayerBullet(bullet);
		
		return true;
	}

	/**
	 * Empty, so upgrading raises only the type passed to new bullets, and the cooldown stays at 1.
	 */
	@Override
	public void upgradeWeapon()
	{
		
	}

	@Override
	public void print()
	{
		
	}
}
