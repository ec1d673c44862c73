/*
 * Two inventory menu kinds; the constants carry no data or behaviour.
 */
package se.norrodor.game.position.organism.inventory;

public enum InventoryMenuType {
	BUY_INVENTORY, GAME_PLAYER_NEW_WEAPON_INVENTORY;
}
