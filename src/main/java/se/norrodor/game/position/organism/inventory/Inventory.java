/*
 * Holds a player's items and weapons and routes every change through the GamePlayerAccount, so the
 * lists and the account stay in step. Weapons are kept in a primary list and an extra list chosen
 * by the weapon type, and lookups search the primary list first. Items are merged by ItemType, so
 * each type appears at most once in the item list. Coins and score are not stored here at all but
 * read and written on the account.
 */
package se.norrodor.game.position.organism.inventory;

import java.util.ArrayList;

import se.norrodor.game.position.item.Item;
import se.norrodor.game.position.item.ItemType;
import se.norrodor.game.position.organism.game_player.GamePlayerAccount;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.NoWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.util.Logger;

public class Inventory {

	private GamePlayerAccount gamePlayerAccount;
	private ArrayList<Item> itemList;
	private ArrayList<Weapon> weaponList;
	private ArrayList<Weapon> extraWeaponList;

	public Inventory(GamePlayerAccount gamePlayerAccount) {
		this.gamePlayerAccount = gamePlayerAccount;
		itemList = new ArrayList<Item>();
		weaponList = new ArrayList<Weapon>();
		extraWeaponList = new ArrayList<Weapon>();
	}

	/**
	 * The account passed here is the one updated, not necessarily the one given to the
	 * constructor.
	 */
	public void addWeapon(Weapon weapon, GamePlayerAccount gamePlayerAccount) {
		if (weapon == null) {
			return;
		}
		// A weapon whose runtime class is already held in either list is ignored, so each weapon
		// class is held at most once.
		for (Weapon w : weaponList) {
			if (weapon.getClass() == w.getClass()) {
				return;
			}
		}
		for (Weapon w : extraWeaponList) {
			if (weapon.getClass() == w.getClass()) {
				return;
			}
		}
		gamePlayerAccount.addWeaponAccount(weapon.getWeaponAccount());
		if (!weapon.getType().isPrimaryWeapon()) {
			extraWeaponList.add(weapon);
		} else {
			weaponList.add(weapon);
		}

		// Make sure to remove NoWeapon if there are other weapons!
		if (!(weapon instanceof NoWeapon)) {
			for (int i = 0; i < weaponList.size(); i++) {
				Weapon temp = weaponList.get(i);
				if (temp instanceof NoWeapon) {
					gamePlayerAccount.removeWeaponAccount(temp.getWeaponAccount().getType());
					weaponList.remove(i);
					i--;
				}
			}
		}
	}

	public Weapon getWeapon(GamePlayerWeaponType type) {
		for (Weapon w : weaponList) {
			if (w.getGamePlayerWeapon() == type) {
				return w;
			}
		}
		for (Weapon w : extraWeaponList) {
			if (w.getGamePlayerWeapon() == type) {
				return w;
			}
		}
		return null;
	}

	public void removeItem(Item item, GamePlayerAccount gamePlayerAccount) {
		itemList.remove(item);
		gamePlayerAccount.removeItemAccount(item.getItemAccount().getType());
	}

	/**
	 * A new item type is appended and registered on the account; an existing type instead gains
	 * the added item's count, and the passed item object itself is not stored.
	 */
	public void addItem(Item item, GamePlayerAccount gamePlayerAccount) {
		if (item != null) {
			Item i = getItem(item.getItemType());
			if (i == null) {
				itemList.add(item);
				gamePlayerAccount.addItemAccount(item.getItemAccount());
			} else {
				gamePlayerAccount.addItem(item.getItemAccount().getType(), item.getCount(), item.getMaxCount());
				i.addCount(item.getCount());
			}
		} else {
			Logger.error("Item is null!");
		}
	}

	public Item getItem(ItemType type) {
		for (Item i : itemList) {
			if (i.getItemType() == type) {
				return i;
			}
		}
		return null;
	}

	public void addScore(long addScore) {
		gamePlayerAccount.addScore(addScore);
	}

	public void addCoins(long coins) {
		gamePlayerAccount.addCoins(coins);
	}

	public void setCoins(long coins) {
		gamePlayerAccount.setCoins(coins);
	}

	public void setScore(long score) {
		gamePlayerAccount.setScore(score);
	}

	public long getCoins() {
		return gamePlayerAccount.getCoins();
	}

	public long getScore() {
		return gamePlayerAccount.getScore();
	}

	public void setWeaponStamina() {
		for (Weapon w : weaponList) {
			w.setStamina(w.getMaxStamina());
		}
		for (Weapon w : extraWeaponList) {
			w.setStamina(w.getMaxStamina());
		}
	}

	public void removeAllWeapons(GamePlayerAccount gamePlayerAccount) {
		weaponList.clear();
		extraWeaponList.clear();
		gamePlayerAccount.removeAllWeapons();
	}

	public void removeWeapon(GamePlayerWeaponType type, GamePlayerAccount gamePlayerAccount) {
		// Removes every weapon matching the type in both lists, stepping the index back after each
		// removal so neighbours are not skipped.
		for (int i = 0; i < weaponList.size(); i++) {
			if (weaponList.get(i).getGamePlayerWeapon() == type) {
				gamePlayerAccount.removeWeaponAccount(weaponList.get(i).getWeaponAccount().getType());
				weaponList.remove(i);
				i--;
			}
		}
		for (int i = 0; i < extraWeaponList.size(); i++) {
			if (extraWeaponList.get(i).getGamePlayerWeapon() == type) {
				gamePlayerAccount.removeWeaponAccount(extraWeaponList.get(i).getWeaponAccount().getType());
				extraWeaponList.remove(i);
				i--;
			}
		}
	}

	/**
	 * These getters return the live lists, so callers such as the buy menu see later additions
	 * directly.
	 */
	public ArrayList<Weapon> getWeaponList() {
		return weaponList;
	}

	public ArrayList<Weapon> getExtraWeaponList() {
		return extraWeaponList;
	}

	public ArrayList<Item> getItemList() {
		return itemList;
	}

	/**
	 * Adds each weapon's stamina rate once per call; no limit is applied here.
	 */
	public void generateWeaponStamina() {
		for (Weapon w : weaponList) {
			w.setStamina(w.getStamina() + w.getStaminaRate());
		}
		for (Weapon w : extraWeaponList) {
			w.setStamina(w.getStamina() + w.getStaminaRate());
		}
	}

	public boolean hasWeapon(GamePlayerWeaponType type) {
		for (Weapon w : weaponList) {
			if (w.getGamePlayerWeapon() == type) {
				return true;
			}
		}
		for (Weapon w : extraWeaponList) {
			if (w.getGamePlayerWeapon() == type) {
				return true;
			}
		}
		return false;
	}

	public enum InventoryType {
		WEAPON, ITEM
	}

}
