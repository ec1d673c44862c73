/*
 * A sword item that does nothing in the world, because print, move and pickup are all empty. It
 * only supplies its localized name, its description, the base display animation and a buyable
 * check. The constructor gives it a score of 0.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.weapon.SwordWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.screen.Animation;

public class SwordItem extends Item {

	private static final String ITEM_DETAILS = "item-sword-description";
	private static final String ITEM_NAME = "item-sword-name";
	
	public SwordItem(final Position position, final Game game) {
		super(position, ItemType.SWORD, 1, 0, game);
	}

	@Override
	public void print() {
		//NOP
	}

	@Override
	public void move() {
		//NOP
	}

	@Override
	public Animation getCorrectAnimation() {
		// There is no animation of its own, so this returns the base Item's display animation.
		return getDisplayAnimation();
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
		//NOP
	}

	@Override
	public boolean isBuyable() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		// Buyable until the inventory holds any SwordWeapon, including subtypes, because the test
		// is instanceof.
		for (Weapon weapon : gamePlayer.getInventory().getWeaponList()) {
			if (weapon instanceof SwordWeapon) {
				return false;
			}
		}
		return true;
	}
}
