/*
 * Fires a pair of bullets per ready shot, one on each vertical side, each with a slow horizontal
 * drift, on its own cooldown.
 */
package se.norrodor.game.position.organism.game_player.space_weapon;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.SideSpaceBullet;

public class SideSpaceWeapon extends SpaceWeapon
{
	public SideSpaceWeapon(Game game)
	{
		super(2, 10, game);
	}

	@Override
	public boolean fire(Position position, boolean forceFire)
	{
		boolean fired = false;
		
		// Does not check forceFire, so it fires whenever ready, whatever the main weapon did.
		if (isFireReady() == true)
		{
			super.fire(position, false);

			SideSpaceBullet bullet1 = new SideSpaceBullet(this.getGame(), position, this.getType());
			// The ±5 offsets and opposite y speeds split the pair, e.g. with a max speed of 10 one
			// bullet gets y speed -10 and the other +10.
			bullet1.addMoveScreenY(-5);
			bullet1.setxSpeed(2);
			bullet1.setySpeed(-bullet1.getMaxXSpeed(this.getGame()));
			SideSpaceBullet bullet2 = new SideSpaceBullet(this.getGame(), position, this.getType());
			bullet2.addMoveScreenY(5);
			bullet2.setxSpeed(2);
			bullet2.setySpeed(bullet1.getMaxXSpeed(this.getGame()));
			
			this.getGame().addGamePlayerBullet(bullet1);
			this.getGame().addGamePlayerBullet(bullet2);
			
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
