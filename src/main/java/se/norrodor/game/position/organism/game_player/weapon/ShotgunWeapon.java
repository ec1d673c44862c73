/*
 * Fires a burst of shotgun pellets: addBullet works out one start position and velocity from the
 * held keys and the shooter's state, then creates shellburst ShotgunBullets from it and adds each
 * one straight to the game. getBullet returns null, so this weapon's shots come only through
 * addBullet. An empty weapon plays the gun's no-ammo sound, and the ammo capacity comes from the
 * weapon-shotgun property.
 */
package se.norrodor.game.position.organism.game_player.weapon;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.ShotgunBullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.util.NumberUtil;

public class ShotgunWeapon extends Weapon {

	private String DESCRIPTION = "weapon-shotgun-description";
	private String NAME = "weapon-shotgun-name";
	/**
	 * Number of pellets created per shot; every pellet is built from the same bulletPosition.
	 */
	private int shellburst = 8;

	public ShotgunWeapon(final GamePlayer gamePlayer, final WeaponAccount weaponAccount) {
		super(gamePlayer, GamePlayerWeaponType.SHOTGUN, weaponAccount, Properties.getInteger("i_weapon-shotgun-max-ammo"));
		
		setProperties();
	}

	@Override
	public void move() {
	}

	public void addBullet(final Position position) {
		
		final KeyInput keyInput = getGame().getInput().getKeyInput();
		final Position bulletPosition = new Position(position);
		final NewLevel level = getGame().getLevel();
		
		// Branch priority: UP wins over everything, DOWN counts only while the shooter is in the
		// air, and every other case fires forward from chest height.
		if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
			// Shoot straight up
			bulletPosition.addMoveScreenY(-26);
			bulletPosition.setySpeed(-10);
			bulletPosition.setxSpeed(0);
			
		} else if (position.isInAir() && keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
			// Shoot straight down while airborne
			bulletPosition.addMoveScreenY(0);
			bulletPosition.setySpeed(10);
			bulletPosition.setxSpeed(0);
			bulletPosition.addMoveScreenX(NumberUtil.getNegatedValue(5, position.isLooksLeft()), level);
			
		} else {
		
			bulletPosition.addMoveScreenX(NumberUtil.getNegatedValue(12, position.isLooksLeft()), level);
			// The offset is -(height) + 16, which raises the pellets by 16 for a shooter 32 high.
			bulletPosition.addMoveScreenY(-(position.getHeight()) + 16);
			bulletPosition.setxSpeed(NumberUtil.getNegatedValue(10, position.isLooksLeft()));
			bulletPosition.setySpeed(0);
		}
		
		for (int i = 0; i < shellburst; i++) {
			final ShotgunBullet bullet = new ShotgunBullet(bulletPosition, getGame());
			getGame().addGamePlayerBullet(bullet);
		}
	}
	
	
	@Override
	public void noAmmoSound() {
		getGame().addSound(SoundEffectParameters.GUN_NO_AMMO);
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
	
	private void setProperties() {
		setStaminaRate(0.05);
		setStaminaDraw(1);
		setMaxStamina(1);
		setStamina(getMaxStamina());
	}
}
