/*
 * Keeps at most one menu per InventoryMenuType and tracks which one is selected. The first menu
 * added becomes the selection, and adding another menu of the same type replaces the earlier one.
 * Selecting a type that has no menu is ignored, so after the first add the selection always names
 * a stored menu, while before any add getSelectedInventoryMenu returns null.
 */
package se.norrodor.game.position.organism.inventory;

import java.util.HashMap;

public class InventoryMenuGroup {

	private InventoryMenuType selectedInventoryMenuType;
	private HashMap<InventoryMenuType, InventoryMenu> inventoryMenuMap;

	public InventoryMenuGroup() {
		inventoryMenuMap = new HashMap<InventoryMenuType, InventoryMenu>();
	}

	public void addInvenotryMenu(InventoryMenu inventoryMenu) {
		if (selectedInventoryMenuType == null) {
			selectedInventoryMenuType = inventoryMenu.getInventoryMenuType();
		}
		inventoryMenuMap.put(inventoryMenu.getInventoryMenuType(), inventoryMenu);
	}

	public InventoryMenu getInventoryMenu(InventoryMenuType inventoryMenuType) {
		return inventoryMenuMap.get(inventoryMenuType);
	}
	
	public InventoryMenu getSelectedInventoryMenu() {
		return inventoryMenuMap.get(selectedInventoryMenuType);
	}
	
	public void setSelectedInventoryMenu(InventoryMenuType inventoryMenuType) {
		if(inventoryMenuMap.get(inventoryMenuType) != null) {
			selectedInventoryMenuType = inventoryMenuType;
		}
	}

}
