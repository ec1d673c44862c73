/*
 * Launches one missile per ready shot, moving mostly vertically, with a slow cooldown of 50 ticks
 * that upgrades cut to 40 and then 30.
 */
package se.norrodor.game.position.organism.game_player.space_weapon;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.MissileSpaceBullet;

public class MissileSpaceWeapon extends SpaceWeapon
{
	public MissileSpaceWeapon(Game game)
	{
		super(2, 50, game);
	}

	@Override
	public boolean fire(Position position, boolean forceFire)
	{
		boolean fired = false;
		
		// forceFire is ignored: missiles keep their own cooldown even when the main weapon fired.
		if (isFireReady() == true)
		{
			super.fire(position, false);

			MissileSpaceBullet bullet1 = new MissileSpaceBullet(this.getGame(), position);
			bullet1.addMoveScreenY(-5);
			bullet1.setxSpeed(2);
			bullet1.setySpeed(-bullet1.getMaxXSpeed(this.getGame()));
			
			// A half-turn rotation flips the missile's facing when the player looks left.
			if (position.isLooksLeft()) {bullet1.setRotate(bullet1.getRotate() + Math.PI);}
			
			this.getGame().addGamePlayerBullet(bullet1);
			
			fired = true;
		}
		
		return fired;
	}

	@Override
	public void upgradeWeapon()
	{
		switch (this.getType())
		{
		case 1:
			this.setFireDuration(40);
			break;
		case 2:
			this.setFireDuration(30);
			break;
		default:
			this.setFireDuration(50);
			break;
		}
	}

	@Override
	public void print()
	{
		
	}
}
