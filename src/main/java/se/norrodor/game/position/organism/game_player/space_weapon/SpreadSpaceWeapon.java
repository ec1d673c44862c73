/*
 * Fires three bullets per trigger in a fan, one straight and two angled, all at full horizontal
 * speed. Upgrades only shorten the cooldown, and a forced fire skips the cooldown entirely.
 */
package se.norrodor.game.position.organism.game_player.space_weapon;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.SpreadDownSpaceBullet;
import se.norrodor.game.position.bullet.SpreadSpaceBullet;
import se.norrodor.game.position.bullet.SpreadUpSpaceBullet;

public class SpreadSpaceWeapon extends SpaceWeapon
{
	public SpreadSpaceWeapon(Game game)
	{
		super(2, 10, game);
	}

	@Override
	public boolean fire(Position position, boolean forceFire)
	{
		boolean fired = false;
		
		// Unforced calls return false while cooling down.
		if (forceFire == false)
		{
			if (isFireReady() == false) {return fired;}
			
			super.fire(position, false);
		}
		
		// Only the middle bullet is given the type; the angled ones are built without it.
		SpreadSpaceBullet bullet1 = new SpreadSpaceBullet(this.getGame(), position, this.getType());
		SpreadUpSpaceBullet bullet2 = new SpreadUpSpaceBullet(this.getGame(), position);
		SpreadDownSpaceBullet bullet3 = new SpreadDownSpaceBullet(this.getGame(), position);
		
		bullet1.setxSpeed(bullet1.getMaxXSpeed(this.getGame()));
		bullet1.addMoveScreenY(-5);
		bullet1.addMoveScreenX(20);
		bullet1.setySpeed(0);

		bullet2.setxSpeed(bullet2.getMaxXSpeed(this.getGame()));
		bullet2.addMoveScreenY(-5);
		bullet2.addMoveScreenX(20);
		// y speeds of -8, 0 and 8 spread the fan evenly around the straight bullet.
		bullet2.setySpeed(-8);
		
		bullet3.setxSpeed(bullet3.getMaxXSpeed(this.getGame()));
		bullet3.addMoveScreenY(-5);
		bullet3.addMoveScreenX(20);
		bullet3.setySpeed(8);
		
		this.getGame().addGamePlayerBullet(bullet1);
		this.getGame().addGamePlayerBullet(bullet2);
		this.getGame().addGamePlayerBullet(bullet3);
		
		return true;
	}

	@Override
	public void upgradeWeapon()
	{
		// Cooldown ticks per type: 10, 7, 5.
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
