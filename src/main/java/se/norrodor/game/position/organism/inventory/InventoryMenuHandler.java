/*
 * Holds inventory menus in the order they were added. Each frame, print draws all of them, while
 * move advances only the most recently added one and then drops every menu that has been flagged
 * for removal.
 */
package se.norrodor.game.position.organism.inventory;

import java.util.ArrayList;

import se.norrodor.main.logic.LogicSwitch;

public class InventoryMenuHandler {

	private final LogicSwitch logicSwitch;
	private final ArrayList<InventoryMenu> inventoryMenuList;
	
	public InventoryMenuHandler(LogicSwitch logicSwitch) {
		this.logicSwitch = logicSwitch;

		inventoryMenuList = new ArrayList<>();
	}
	
	public void addInventoryMenu(InventoryMenu inventoryMenu) {
		inventoryMenuList.add(inventoryMenu);
	}
	
	public boolean isEmpty() {
		return inventoryMenuList.size() < 1;
	}
	
	public void print() {
		for(InventoryMenu inventoryMenu : inventoryMenuList) {
			inventoryMenu.print();
		}
	}
	
	public void move() {
		if(inventoryMenuList.size() > 0) {
			InventoryMenu inventoryMenu = inventoryMenuList.get(inventoryMenuList.size() - 1);
			inventoryMenu.move();
		}

		// Removing an entry shifts the later ones left, so i-- revisits the same index; without it
		// the menu after a removed one would be skipped this frame.
		for(int i = 0; i < inventoryMenuList.size(); i++) {
			InventoryMenu inventoryMenu = inventoryMenuList.get(i);
			if(inventoryMenu.isRemove()) {
				inventoryMenuList.remove(inventoryMenu);
				i--;
			}
		}
	}
	
	public LogicSwitch getLogicSwitch() {
		return logicSwitch;
	}
}
