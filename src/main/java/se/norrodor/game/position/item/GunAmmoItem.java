/*
 * Gun ammo pickup shared by the single gun and the double gun. On its first move() it removes
 * itself unless the account owns at least one of the two. After that, each frame it steps its
 * animation, moves, slows while grounded, and on contact refills ammo and plays a sound.
 * itemPickUpEffect() gives the full refill count to each gun present in the inventory, so a player
 * holding both gains it twice. isBuyable() decides from the first gun of either kind in the weapon
 * list.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.weapon.DoubleGunWeapon;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.GunWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class GunAmmoItem extends Item {

	private static String ITEM_NAME = "item-gun-ammo-name";
	private static String ITEM_DETAILS = "item-gun-ammo-description";
	
	private Animation gunAmmo;
	
	public GunAmmoItem(Position position, Game game) {

		super(position, ItemType.GUN_AMMO_ITEM, 
				Properties.getInteger("i_item-gun-ammo-refill-count"), 
				Properties.getInteger("i_item-gun-ammo-value"), 
				game);
		
		setAnimation();
		setProperties();
		
	}

	private void setAnimation() {

		gunAmmo = getGame().getAnimation(4, 10, 166, 11, 13, 0.25, getCorrectImage());

	}

	private void setProperties() {

		setGravity(false);
		setWidth(4);
		setHeight(10);

	}

	@Override
	public void print() {

		Draw draw = getGame().getDraw();

		NewLevel level = getGame().getLevel();

		int x = getXPosition(getCorrectAnimation(), level);
		int y = getYPosition(getCorrectAnimation(), level);

		draw.drawImage(getCorrectAnimation(), x, y, false);

	}

	@Override
	public void move() {
		
		if (isInit()) {
			setInit(false);
			// The item is removed only when neither gun is owned; owning either one keeps the ammo
			// in the level.
			if (
					!getGame().getGamePlayer().getGamePlayerAccount().hasWeapon(GamePlayerWeaponType.GUN) &&
					!getGame().getGamePlayer().getGamePlayerAccount().hasWeapon(GamePlayerWeaponType.DOUBLE_GUN)
					) {
				setRemove(true);
				return;
			}
		}

		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();

		// The animation advances before movement on every frame, including the frame of pickup.
		gunAmmo.step();
		
		move.move(this);
		
		if (!isInAir()) {
			
			moveSlowerX(getGame());
			
		}

		if (intersects(gamePlayer)) {

			itemPickUpEffect();
			getGame().addSound(SoundEffectParameters.GUN_NO_AMMO);

		}

	}

	@Override
	public Animation getCorrectAnimation() {

		return gunAmmo;
		
	}

	private ElfImage getCorrectImage() {

		return getGame().getImage(ImageParameters.ITEM_TILE01);

	}
	
	@Override
	public String getItemName() {
		
		return getGame().getLocalization(ITEM_NAME);
		
	}
	
	@Override
	public String getItemDetails() {

		return getGame().getLocalization(ITEM_DETAILS);
		
	}

	@Override
	public void itemPickUpEffect() {

		// Each gun is looked up and refilled separately. For a refill count of 10, owning both
		// guns adds 10 to each.
		GunWeapon weapon = (GunWeapon) getGame().getGamePlayer().getInventory().getWeapon(GamePlayerWeaponType.GUN);
		
		if (weapon != null) {
		
			weapon.addAmmo(getRefillCount());
			
		}
		
		DoubleGunWeapon doubleGun = (DoubleGunWeapon) getGame().getGamePlayer().getInventory().getWeapon(GamePlayerWeaponType.DOUBLE_GUN);
		
		if (doubleGun != null) {
		
			doubleGun.addAmmo(getRefillCount());
			
		}
		
		// The item is removed and scored even if neither gun is in the inventory.
		setRemove(true);
		
		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());

	}
	
	@Override
	public boolean isBuyable() {
		boolean buyable = true;
		GamePlayer gamePlayer = getGame().getGamePlayer();
		// The first gun of either kind in the list decides: full ammo gives false, anything less
		// gives true.
		for (Weapon weapon : gamePlayer.getInventory().getWeaponList()) {
			// The double gun test comes first, so a weapon that passes both checks is judged as a
			// double gun.
			if (weapon instanceof DoubleGunWeapon) {
				DoubleGunWeapon gun = (DoubleGunWeapon) weapon;
				if (gun.getAmmo() >= gun.getMaxAmmo()) {
					buyable = false;
				}
				return buyable;
			} else if (weapon instanceof GunWeapon) {
				GunWeapon gun = (GunWeapon) weapon;
				if (gun.getAmmo() >= gun.getMaxAmmo()) {
					buyable = false;
				}
				return buyable;
			}
		}
		// If the list holds no gun of either kind, the ammo is not offered.
		return false;
	}
	
}
