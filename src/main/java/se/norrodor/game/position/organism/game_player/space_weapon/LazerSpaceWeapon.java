/*
 * Same firing pattern as the gun, but spawns a laser bullet built with the current type, one
 * straight shot per trigger.
 */
package se.norrodor.game.position.organism.game_player.space_weapon;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.LazerSpaceBullet;

public class LazerSpaceWeapon extends SpaceWeapon
{
	public LazerSpaceWeapon(Game game)
	{
		super(2, 10, game);
	}

	@Override
	public boolean fire(Position position, boolean forceFire)
	{
		boolean fired = false;
		
		// Unforced calls return false while cooling down; otherwise the base class restarts the
		// cooldown before the bullet is made.
		if (forceFire == false)
		{
			if (isFireReady() == false) {return fired;}
			
			super.fire(position, false);
		}
		
		LazerSpaceBullet bullet = new LazerSpaceBullet(this.getGame(), position, this.getType());
		bullet.setxSpeed(bullet.getMaxXSpeed(this.getGame()));
		bullet.addMoveScreenY(-5);
		bullet.addMoveScreenX(20);
		bullet.setySpeed(0);
		
		this.getGame().addGamePlayerBullet(bullet);
		
		return true;
	}

	@Override
	public void upgradeWeapon()
	{
		// Types 1 and 2 cut the ten-tick cooldown to 7 and 5.
		switch (this.getType())
		{
		case 1:
			this.setFireDuration(7);
			break;
		case 2:
			this.setFireDuration(5);
			break;
		default:
			this.setFireDuration(10);
			break;
		}
	}

	@Override
	public void print()
	{
		
	}
}
