/*
 * A floating shotgun ammunition pickup that stays in the level only while the player's account
 * holds a shotgun. The constructor reads the refill count and score from properties and sets up
 * one animation and a 15 by 10 box that ignores gravity. Each move call runs a one-time ownership
 * check, moves and slows the item, applies the pickup and the reload sound on contact with the
 * player, and steps the animation. isBuyable offers it only while the carried shotgun is below
 * full ammo.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.ShotgunWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class ShotgunAmmoItem extends Item {
	private static String ITEM_NAME = "item-shotgun-ammo-name";
	private static String ITEM_DETAILS = "item-shotgun-ammo-description";
	private Animation bullet;
	
	public ShotgunAmmoItem(Position position, Game game) {
		super(position, ItemType.SHOTGUN_BULLET, Properties.getInteger("i_item-shotgun-ammo-refill-count"), Properties.getInteger("i_item-shotgun-ammo-value"), game);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		bullet = getGame().getAnimation(15, 10, 0, 0, 15, 0.5, getCorrectImage());
	}
	
	private void setProperties() {
		setGravity(false);
		setWidth(15);
		setHeight(10);
	}
	
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(bullet, this, level);
	}
	
	public void move() {
		// Checked on the first call only, since the flag is cleared first; without a shotgun the
		// item is flagged for removal before it moves.
		if (isInit()) {
			setInit(false);
			if (!getGame().getGamePlayer().getGamePlayerAccount().hasWeapon(GamePlayerWeaponType.SHOTGUN)) {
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
		// The reload sound belongs to this contact path, so calling itemPickUpEffect on its own
		// gives ammo and score silently.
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
		ShotgunWeapon weapon = (ShotgunWeapon) getGame().getGamePlayer().getInventory().getWeapon(GamePlayerWeaponType.SHOTGUN);
		// Without a shotgun in the inventory no ammo is added, but the score is still given and
		// the item is still removed.
		if (weapon != null) {
			weapon.addAmmo(getRefillCount());
		}
		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
		setRemove(true);
	}
	
	public boolean isBuyable() {
		boolean value = false;
		GamePlayer player = getGame().getGamePlayer();
		// The first shotgun found decides, as the loop breaks on it: ammo 6 of max 20 gives true,
		// 20 of 20 gives false, and no shotgun leaves false.
		for (Weapon weapon : player.getInventory().getWeaponList()) {
			if (weapon instanceof ShotgunWeapon) {
				ShotgunWeapon gun = ((ShotgunWeapon) weapon);
				if (gun.getAmmo() < gun.getMaxAmmo()) {
					value = true;
				}
				break;
			}
		}
		return value;
	}
}
