/*
 * Base for inventory screens: holds the game, the inventory being shown and the menu's type, and
 * leaves per-frame logic to move() and drawing to print(). A subclass raises the remove flag when
 * it is done, as the buy menu does on leaving, for the holder to check through isRemove().
 */
package se.norrodor.game.position.organism.inventory;

import se.norrodor.game.Game;

public abstract class InventoryMenu {

	private boolean isRemove;
	private final Game game;
	private final Inventory inventory;
	private final InventoryMenuType inventoryMenuType;

	public InventoryMenu(Inventory inventory, InventoryMenuType inventoryMenuType, Game game) {
		this.game = game;
		this.inventory = inventory;
		this.inventoryMenuType = inventoryMenuType;
	}
	
	public Inventory getInventory() {
		return inventory;
	}

	public boolean isRemove() {
		return isRemove;
	}

	public void setRemove(boolean isRemove) {
		this.isRemove = isRemove;
	}

	public Game getGame() {
		return game;
	}
	
	public InventoryMenuType getInventoryMenuType() {
		return inventoryMenuType;
	}
	
	public abstract void move();

	public abstract void print();

}
