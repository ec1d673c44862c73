/*
 * Keeps up to three drones around the player and, on a forced fire, shoots the ship's main weapon
 * once from each drone's position without that weapon's cooldown.
 */
package se.norrodor.game.position.organism.game_player.space_weapon;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.moving_life.DroneMovingLife;
import se.norrodor.game.position.moving_life.MovingLife;
import se.norrodor.game.position.organism.game_player.GamePlayer;

public class ExtraSpaceWeapon extends SpaceWeapon
{
	private ArrayList<DroneMovingLife> droneList;
	
	public ExtraSpaceWeapon(Game game)
	{
		super(2, 10, game);
		
		droneList = new ArrayList<DroneMovingLife>();
		
		// Needs droneList set first; it creates the first drone, so a new weapon already has one.
		upgradeWeapon();
	}
	
	@Override
	public boolean fire(Position position, boolean forceFire)
	{
		// Spaceship passes whether its main weapon fired, so drones shoot only in step with it.
		if (forceFire)
		{
			for (MovingLife life : droneList)
			{
				SpaceWeapon weapon = this.getGame().getGamePlayer().getSpaceship().getWeapon();
				weapon.fire(life, true);
			}
			
			return true;
		}
		
		return true;
	}

	@Override
	public void upgradeWeapon()
	{
		GamePlayer gamePlayer = this.getGame().getGamePlayer();
		
		if (droneList.isEmpty())
		{
			DroneMovingLife drone = new DroneMovingLife(gamePlayer, this.getGame());
			droneList.add(drone);
			getGame().addMovingLife(drone);
		}
		else if (droneList.size() < 3)
		{
			DroneMovingLife drone = new DroneMovingLife(gamePlayer, this.getGame());
			// Each new drone sits 2π/3 past the last one, so three drones end up 120 degrees
			// apart, e.g. rotations r, r+2.09, r+4.19.
			drone.setRotate(droneList.get(droneList.size() - 1).getRotate() + Math.PI * 2 / 3);
			droneList.add(drone);
			getGame().addMovingLife(drone);
		}
	}

	@Override
	public void print()
	{
		
	}
}
