/*
 * A net item with no drawing, movement or animation setup of its own; getCorrectAnimation falls
 * back to the inherited display animation. Its refill count is fixed at 1 and its score is read
 * from properties, and the pickup only adds that score to the player's account.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.weapon.NetWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;

public class NetItem extends Item {
	private static String ITEM_NAME = "item-net-name";
	private static String ITEM_DETAILS = "item-net-description";
	
	public NetItem(Position position, Game game) {
		super(position, ItemType.NET_ITEM, 1, Properties.getInteger("i_item-net-value"), game);
		setAnimation();
	}
	
	private void setAnimation() {
	}
	
	public void print() {
	}
	
	public void move() {
	}
	
	public Animation getCorrectAnimation() {
		return getDisplayAnimation();
	}

	public String getItemName() {
		return getGame().getLocalization(ITEM_NAME);
	}

	public String getItemDetails() {
		return getGame().getLocalization(ITEM_DETAILS);
	}

	public void itemPickUpEffect() {
		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
	}
	
	/**
	 * The result stays false whatever the weapon list holds, including when it contains a
	 * NetWeapon, so a shop never offers this item.
	 */
	public boolean isBuyable() {
		boolean value = false;
		GamePlayer player = getGame().getGamePlayer();
		for (Weapon weapon : player.getInventory().getWeaponList()) {
			if (weapon instanceof NetWeapon) {
				break;
			}
		}
		return value;
	}
}
