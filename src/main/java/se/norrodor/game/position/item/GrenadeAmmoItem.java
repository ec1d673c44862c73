/*
 * Grenade ammo pickup that exists only for players whose account owns a grenade weapon. The first
 * move() removes it otherwise. On later frames it moves, slows while grounded and, on contact,
 * refills the inventory's grenade and plays a sound. Its image comes from the bullet sheet, and
 * print() works out its screen position before drawing. isBuyable() checks the extra weapon list,
 * not the main one, and allows a purchase only while the grenade is below maximum ammo.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.GrenadeWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class GrenadeAmmoItem extends Item {

	private static String ITEM_NAME = "weapon-grenade-name";
	private static String ITEM_DETAILS = "weapon-grenade-description";
	
	private Animation grenade;
	
	public GrenadeAmmoItem(Position position, Game game) {

		super(position, ItemType.GRENADE_AMMO_ITEM, 
				Properties.getInteger("i_item-grenade-refill-count"), 
				Properties.getInteger("i_item-grenade-value"), 
				game);
		
		setAnimation();
		setProperties();
		
	}

	private void setAnimation() {

		// Uses the bullet tile sheet through getCorrectImage(), not the item sheet.
		grenade = getGame().getAnimation(6, 7, 147, 50, 1, 1, getCorrectImage());

	}

	private void setProperties() {

		setGravity(false);
		setWidth(6);
		setHeight(7);

	}

	@Override
	public void print() {

		Draw draw = getGame().getDraw();

		NewLevel level = getGame().getLevel();

		// Screen coordinates are derived from the animation and the level and passed to drawImage
		// explicitly, instead of passing the item itself.
		int x = getXPosition(getCorrectAnimation(), level);
		int y = getYPosition(getCorrectAnimation(), level);

		draw.drawImage(getCorrectAnimation(), x, y, false);

	}

	@Override
	public void move() {
		
		// Runs once: on its first frame the item is removed if the account owns no grenade weapon.
		if (isInit()) {
			setInit(false);
			if (!getGame().getGamePlayer().getGamePlayerAccount().hasWeapon(GamePlayerWeaponType.GRENADE)) {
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

			// The sound plays from move() after the refill, not from the pickup method.
			itemPickUpEffect();
			getGame().addSound(SoundEffectParameters.GUN_NO_AMMO);

		}

	}

	@Override
	public Animation getCorrectAnimation() {

		return grenade;
		
	}

	private ElfImage getCorrectImage() {

		return getGame().getImage(ImageParameters.BULLET_TILE01);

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

		GrenadeWeapon weapon = (GrenadeWeapon) getGame().getGamePlayer().getInventory().getWeapon(GamePlayerWeaponType.GRENADE);
		
		if (weapon != null) {
		
			weapon.addAmmo(getRefillCount());
			
		}

		
		// Removal and score happen even when the inventory holds no grenade weapon.
		setRemove(true);
		
		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());

	}
	
	@Override
	public boolean isBuyable() {
		boolean buyable = false;
		GamePlayer gamePlayer = getGame().getGamePlayer();
		// Grenades are looked up in the extra weapon list. Only the first GrenadeWeapon found
		// decides, and if none is found the ammo is not buyable.
		for (Weapon weapon : gamePlayer.getInventory().getExtraWeaponList()) {
			if (weapon instanceof GrenadeWeapon) {
				GrenadeWeapon grenade = (GrenadeWeapon) weapon;
				if (grenade.getAmmo() < grenade.getMaxAmmo()) {
					buyable = true;
				}
				break;
			}
		}
		return buyable;
	}

}
