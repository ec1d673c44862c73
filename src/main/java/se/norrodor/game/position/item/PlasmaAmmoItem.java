/*
 * A floating plasma ammunition pickup that stays in the level only while the player's account
 * holds the plasma weapon. The constructor reads the refill count and score from properties and
 * sets up one animation and a 7 by 12 box that ignores gravity. Each move call runs a one-time
 * ownership check, moves and slows the item, applies the pickup and the reload sound on contact
 * with the player, and steps the animation. isBuyable offers it only while the carried plasma gun
 * is short of full ammo.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.PlasmaWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class PlasmaAmmoItem extends Item {
	private static String ITEM_NAME = "item-plasma-ammo-name";
	private static String ITEM_DETAILS = "item-plasma-ammo-description";
	private Animation bullet;
	
	public PlasmaAmmoItem(Position position, Game game) {
		super(position, ItemType.PLASMA_AMMO, Properties.getInteger("i_item-plasma-ammo-refill-count"), Properties.getInteger("i_item-plasma-ammo-value"), game);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		bullet = getGame().getAnimation(7, 12, 178, 45, 6, 0.5, getCorrectImage());
	}
	
	private void setProperties() {
		setGravity(false);
		setWidth(7);
		setHeight(12);
	}
	
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(bullet, this, level);
	}
	
	public void move() {
		// Checked on the first call only, since the flag is cleared first; without the weapon the
		// item is flagged for removal before it moves at all.
		if (isInit()) {
			setInit(false);
			if (!getGame().getGamePlayer().getGamePlayerAccount().hasWeapon(GamePlayerWeaponType.PLASMA)) {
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
		// The reload sound is played here rather than in itemPickUpEffect, so calling that method
		// directly gives ammo and score without any sound.
		if (intersects(gamePlayer)) {
			itemPickUpEffect();
			getGame().addSound(SoundEffectParameters.SHOTGUN_RELOAD);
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

	public void itemPickUpEffect() {
		PlasmaWeapon weapon = (PlasmaWeapon) getGame().getGamePlayer().getInventory().getWeapon(GamePlayerWeaponType.PLASMA);
		// A player without a plasma gun gets no ammo, yet the score is still added and the item is
		// still removed.
		if (weapon != null) {
			weapon.addAmmo(getRefillCount());
		}
		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
		setRemove(true);
	}
	
	public boolean isBuyable() {
		boolean value = false;
		GamePlayer player = getGame().getGamePlayer();
		// The first plasma gun found decides: ammo 3 of max 10 gives true, 10 of 10 gives false,
		// and none in the list leaves false.
		for (Weapon weapon : player.getInventory().getWeaponList()) {
			if (weapon instanceof PlasmaWeapon) {
				PlasmaWeapon gun = ((PlasmaWeapon) weapon);
				if (gun.getAmmo() < gun.getMaxAmmo()) {
					value = true;
				}
				break;
			}
		}
		return value;
	}
}
