/*
 * A floating machine-gun ammunition pickup that stays in the level only while the player's account
 * holds a machine gun. The constructor reads the refill count and score from properties, then
 * builds one looping animation and an 11 by 12 box that ignores gravity. Each move call first runs
 * a one-time ownership check, then moves the item, slows it on the ground, applies the pickup on
 * contact with the player and advances the animation. isBuyable lets a shop offer it only while
 * the carried machine gun is below its maximum ammo.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.MachineGunWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class MachinegunAmmoItem extends Item {
	private static String ITEM_NAME = "item-machinegun-ammo-name";
	private static String ITEM_DETAILS = "item-machinegun-ammo-description";
	private Animation bullet;
	
	public MachinegunAmmoItem(Position position, Game game) {
		super(position, ItemType.MACHINEGUN_BULLET, Properties.getInteger("i_item-machinegun-ammo-refill-count"), Properties.getInteger("i_item-machinegun-ammo-value"), game);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		bullet = getGame().getAnimation(11, 12, 0, 11, 15, 0.5, getCorrectImage());
	}
	
	private void setProperties() {
		setGravity(false);
		setWidth(11);
		setHeight(12);
	}
	
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(bullet, this, level);
	}
	
	public void move() {
		// The init flag is cleared before the ownership check, so the check runs on the first call
		// only; an item spawned for a player without the weapon is flagged for removal and returns
		// before any movement.
		if (isInit()) {
			setInit(false);
			if (!getGame().getGamePlayer().getGamePlayerAccount().hasWeapon(GamePlayerWeaponType.MACHINE_GUN)) {
				setRemove(true);
				return;
			}
		}
		
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		move.move(this);
		if (!isInAir()) {
			moveSlowerX(getGame());
		}
		if (intersects(gamePlayer)) {
			itemPickUpEffect();
		}
		
		bullet.step();
	}
	
	public Animation getCorrectAnimation() {
		return bullet;
	}
	
	private ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ITEM_TILE01);
	}

	public String getItemName() {
		return getGame().getLocalization(ITEM_NAME);
	}

	public String getItemDetails() {
		return getGame().getLocalization(ITEM_DETAILS);
	}

	/**
	 * With no machine gun in the inventory the ammo is dropped, but the item is still removed, the
	 * sound still plays and the score is still added.
	 */
	public void itemPickUpEffect() {
		MachineGunWeapon weapon = (MachineGunWeapon) getGame().getGamePlayer().getInventory().getWeapon(GamePlayerWeaponType.MACHINE_GUN);
		if (weapon != null) {
			weapon.addAmmo(getRefillCount());
		}
		setRemove(true);
		getGame().addSound(SoundEffectParameters.GUN_NO_AMMO);
		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
	}
	
	public boolean isBuyable() {
		boolean value = false;
		GamePlayer player = getGame().getGamePlayer();
		// Only the first machine gun in the list decides, because the loop breaks on it: ammo 40
		// of max 50 gives true, 50 of 50 gives false, and no machine gun at all leaves false.
		for (Weapon weapon : player.getInventory().getWeaponList()) {
			if (weapon instanceof MachineGunWeapon) {
				MachineGunWeapon gun = ((MachineGunWeapon) weapon);
				if (gun.getAmmo() < gun.getMaxAmmo()) {
					value = true;
				}
				break;
			}
		}
		return value;
	}
}
