/*
 * A star-throwing weapon that also owns a looping display animation: the constructor builds the
 * animation and the stamina values, move() advances the animation one step per call, and
 * displayPrint draws its current frame. addBullet launches a StarBullet in an arc chosen by the
 * held arrow key, adds it to the game itself and then calls drawStamina; getBullet returns null,
 * so shots come only through addBullet.
 */
package se.norrodor.game.position.organism.game_player.weapon;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.StarBullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class StarWeapon extends Weapon {
	
	private Animation displayAnimation;

	private String DESCRIPTION = "weapon-star-description";
	private String NAME = "weapon-star-name";

	
	public StarWeapon(final GamePlayer gamePlayer, final WeaponAccount weaponAccount) {
		super(gamePlayer, GamePlayerWeaponType.HAT, weaponAccount, -1);
		
		// move() and displayPrint use displayAnimation without a null check, so it is built here
		// in the constructor.
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		displayAnimation = getGame().getAnimation(14, 12, 0, 0, 6, 0.5, getGame().getImage(ImageParameters.ITEM_IMAGE_TILE02));
	}
	
	private void setProperties() {
		setStaminaRate(0.05);
		setStaminaDraw(1);
		setAmmo(-1);
		// A max stamina of 10, against 1 or 3 for the other weapons, with stamina then filled up
		// to that maximum.
		setMaxStamina(10);
		setStamina(getMaxStamina());
	}
	
	public final void displayPrint(final int x, final int y) {
		final Draw draw = getGame().getDraw();
		draw.drawImage(displayAnimation, x + 7, y + 4, false);
	}
	
	@Override
	public void move() {
		displayAnimation.step();
	}
	
	public void addBullet(final Position position) {

		final KeyInput keyInput = getGame().getInput().getKeyInput();
		
		final StarBullet bullet = new StarBullet(position, getGame());
		final double xSpeed = NumberUtil.getNegatedValue(7, bullet.isLooksLeft());
		
		bullet.addMoveScreenY(-(position.getHeight()) + 20);
		bullet.setxSpeed(xSpeed);
		bullet.setInAir(true);
		
		// UP is tested before DOWN, so holding both gives the higher -7 throw.
		if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
			bullet.setySpeed(-7);
		} else if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
			bullet.setySpeed(-3);
		} else {
			bullet.setySpeed(-5);
		}
		
		getGame().addGamePlayerBullet(bullet);
		drawStamina();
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

	@Override
	public void resetAnimation() {
		// The null check covers a call made before setAnimation has assigned the field.
		if (displayAnimation != null) {
			displayAnimation.setFirstFrame();
		}
	}
}
