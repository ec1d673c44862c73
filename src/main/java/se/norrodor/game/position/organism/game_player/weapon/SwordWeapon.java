/*
 * Defines a weapon with no projectile: getBullet returns null and move and noAmmoSound are empty,
 * so all it sets up here is its stamina values, an ammo value of -1, and a localized name and
 * description.
 */
package se.norrodor.game.position.organism.game_player.weapon;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;

public class SwordWeapon extends Weapon {

	private String DESCRIPTION = "weapon-sword-description";
	private String NAME = "weapon-sword-name";


	public SwordWeapon(final GamePlayer gamePlayer, final WeaponAccount weaponAccount) {
		super(gamePlayer, GamePlayerWeaponType.SWORD, weaponAccount, -1);

		setProperties();
	}

	@Override
	public void move() {
	}

	private void setProperties() {
		setStaminaRate(0.1);
		setStaminaDraw(1);
		setAmmo(-1);
		// Max stamina is set before stamina, so the weapon starts full at 3.
		setMaxStamina(3);
		setStamina(getMaxStamina());		
	}
	
	@Override
	public void noAmmoSound() {
	}

	@Override
	public Bullet getBullet(final Position position) {
		return null;
	}

	@Override
	public String getWeaponDetails() {
		return getGame().getLocalization(DESCRIPTION);
	}

	@Override
	public String getName() {
		return getGame().getLocalization(NAME);
	}
}
