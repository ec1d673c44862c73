/*
 * Placeholder weapon for the GamePlayerWeaponType.NOTHING slot: each action method does nothing or
 * returns null, and only its name and description produce text, through localization keys looked
 * up on every call.
 */
package se.norrodor.game.position.organism.game_player.weapon;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;

public class NoWeapon extends Weapon {

	private String DESCRIPTION = "weapon-nothing-description";
	private String NAME = "weapon-nothing-name";
	
	
	public NoWeapon(final GamePlayer gamePlayer, final WeaponAccount weaponAccount) {
		super(gamePlayer, GamePlayerWeaponType.NOTHING, weaponAccount, -1);
	}
	
	@Override
	public void move() {
	}
	
	@Override
	public void noAmmoSound() {
	}

	@Override
	public Bullet getBullet(final Position position) {
		// No bullet is ever produced, so callers of getBullet always get null from this weapon.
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
