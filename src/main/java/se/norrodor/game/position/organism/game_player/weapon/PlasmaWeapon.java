/*
 * Fires a green plasma bolt that flies horizontally: getBullet builds the bullet at the shooter's
 * position, moves it forward and up to the muzzle, and gives it the bullet's maximum horizontal
 * speed in the facing direction with no vertical speed. The bullet is returned to the caller, not
 * added to the game here, and the ammo capacity comes from the weapon-plasma property read once in
 * the constructor.
 */
package se.norrodor.game.position.organism.game_player.weapon;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.GreenPlasmaBullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.properties.Properties;
import se.norrodor.util.NumberUtil;

public class PlasmaWeapon extends Weapon {
	
	private String DESCRIPTION = "weapon-plasma-description";
	private String NAME = "weapon-plasma-name";
	
	public PlasmaWeapon(final GamePlayer gamePlayer, final WeaponAccount weaponAccount) {
		super(gamePlayer, GamePlayerWeaponType.PLASMA, weaponAccount, Properties.getInteger("i_weapon-plasma-max-ammo"));
		
		setProperties();
	}

	@Override
	public void move() {
	}
	
	private void setProperties() {
		setStaminaRate(0.1);
		setStaminaDraw(1);
		setMaxStamina(1);
		// Max stamina is set before stamina, so the weapon starts fully charged at the new maximum
		// of 1 rather than at whatever maximum was there before.
		setStamina(getMaxStamina());
	}
	
	@Override
	public Bullet getBullet(final Position position) {		
		final GreenPlasmaBullet bullet = new GreenPlasmaBullet(getGame(), position);
		double xShift = NumberUtil.getNegatedValue(10, bullet.isLooksLeft());
		final double xSpeed = NumberUtil.getNegatedValue(bullet.getMaxXSpeed(getGame()), bullet.isLooksLeft());

		// The y offset is -(height) + 23, so a position 32 high lifts the bullet by 9.
		fixBullet(xShift, -(position.getHeight()) + 23, bullet);
		
		bullet.setxSpeed(xSpeed);
		bullet.setySpeed(0);
		bullet.setInAir(true);
		
		return bullet;
	}
	
	@Override
	public void noAmmoSound() {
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
