/*
 * Throws a StoneBullet in an arc: getBullet lines up the bullet's x with the shooter's, raises it
 * toward hand height, gives it a horizontal speed of 7 in the facing direction and an upward speed
 * picked by the held arrow key, then returns it to the caller. The constructor passes -1 as the
 * ammo limit and setProperties also sets ammo to -1.
 */
package se.norrodor.game.position.organism.game_player.weapon;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.StoneBullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.util.NumberUtil;

public class StoneWeapon extends Weapon {
	
	private String DESCRIPTION = "weapon-stone-description";
	private String NAME = "weapon-stone-name";

	
	public StoneWeapon(final GamePlayer gamePlayer, final WeaponAccount weaponAccount) {
		super(gamePlayer, GamePlayerWeaponType.STONE, weaponAccount, -1);
		
		setProperties();
	}

	@Override
	public void move() {
	}
	
	private void setProperties() {
		setStaminaRate(0.05);
		setStaminaDraw(1);
		setAmmo(-1);
		setMaxStamina(1);
		setStamina(getMaxStamina());		
	}
	
	@Override
	public void noAmmoSound() {
	}
	
	@Override
	public Bullet getBullet(final Position position) {
		
		final KeyInput keyInput = getGame().getInput().getKeyInput();
		
		final StoneBullet bullet = new StoneBullet(getGame(), position);
		final double xSpeed = NumberUtil.getNegatedValue(7, bullet.isLooksLeft());
		
		// Unlike the Santa throw, x and moveScreenX are copied from the shooter instead of
		// shifted, so the stone starts level with it horizontally.
		bullet.setX(position.getX());
		bullet.setMoveScreenX(position.getMoveScreenX());
		bullet.addMoveScreenY(-(position.getHeight()) + 20);
		bullet.setxSpeed(xSpeed);
		bullet.setInAir(true);
		
		if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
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
