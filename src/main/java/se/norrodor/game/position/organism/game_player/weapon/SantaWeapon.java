/*
 * Throws a SantaBullet in an arc: getBullet places it a little ahead of and above the shooter,
 * gives it a fixed horizontal speed in the facing direction, and picks its upward launch speed
 * from the held arrow key. The bullet is returned to the caller rather than added to the game
 * here. The ammo capacity comes from the weapon-santa property read once in the constructor.
 */
package se.norrodor.game.position.organism.game_player.weapon;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.SantaBullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.properties.Properties;
import se.norrodor.util.NumberUtil;

public class SantaWeapon extends Weapon {
	
	private String DESCRIPTION = "weapon-santa-description";
	private String NAME = "weapon-santa-name";
	
	public SantaWeapon(final GamePlayer gamePlayer, final WeaponAccount weaponAccount) {
		super(gamePlayer, GamePlayerWeaponType.SANTA, weaponAccount, Properties.getInteger("i_weapon-santa-max-ammo"));

		setProperties();
	}
	
	@Override
	public void move() {
	}
	
	private void setProperties() {
		setStaminaRate(0.1);
		setStaminaDraw(1);
		setMaxStamina(1);
		setStamina(getMaxStamina());
	}
	
	@Override
	public void noAmmoSound() {
	}
	
	@Override
	public Bullet getBullet(final Position position) {
		
		final KeyInput keyInput = getGame().getInput().getKeyInput();
		
		final SantaBullet bullet = new SantaBullet(getGame(), position);
		// A shift of 5 and a speed of 7, each given its sign by isLooksLeft(), so the throw goes
		// the way the bullet faces.
		final double xShift = NumberUtil.getNegatedValue(5, bullet.isLooksLeft());
		final double xSpeed = NumberUtil.getNegatedValue(7, bullet.isLooksLeft());

		bullet.addMoveScreenX(xShift, getGame().getLevel());
		bullet.addMoveScreenY(-(position.getHeight()) + 20);
		bullet.setxSpeed(xSpeed);
		bullet.setInAir(true);
		
		// Throw higher or lower depending on the held direction key
		if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
			// UP is tested first, so holding UP and DOWN together gives the highest throw of -7,
			// and holding neither gives -5.
			bullet.setySpeed(-7);
		} else if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
			bullet.setySpeed(-3);
		} else {
			bullet.setySpeed(-5);
		}
		
		return bullet;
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
