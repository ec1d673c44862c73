/*
 * Holds a game player's ongoing state: health, extra lives, score, coins, kill counts, owned
 * weapons and items, special moves, weapon selection and default status bar. Lifetime totals
 * (score, coins, total kills) grow alongside per-level counters, and resetLevelScore zeroes only
 * the per-level counters. The constructor reads the settings through the LogicSwitch to pick the
 * starting arsenal. The add methods for health and extra lives clamp their results.
 * setCurrentWeapon also files each weapon type into the primary or secondary slot according to the
 * type's own flag.
 */
package se.norrodor.game.position.organism.game_player;

import java.util.ArrayList;
import java.util.HashSet;

import se.norrodor.game.position.item.ItemAccount;
import se.norrodor.game.position.item.ItemType;
import se.norrodor.game.position.organism.game_player.special_move.SpecialMoveType;
import se.norrodor.game.position.organism.game_player.status_bar.GamePlayerStatusBarType;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.main.logic.LogicSwitch;

public class GamePlayerAccount {
	/**
	 * Read only by the constructor, to check the all-weapons setting.
	 */
	private LogicSwitch logicSwitch;
	
	private double maxHealth;
	private double health;
	private long score;
	/**
	 * Per-level share of score, raised together with score by addScore and cleared by
	 * resetLevelScore.
	 */
	private long levelScore;
	private long coins;
	/**
	 * Per-level share of coins, raised by addCoins and cleared by resetLevelScore.
	 */
	private long levelCoins;
	/**
	 * Per-level kill count; totalEnemiesKilled keeps counting across resetLevelScore.
	 */
	private long enemiesKilled;
	private long totalEnemiesKilled;
	private GamePlayerWeaponType currentWeapon;
	/**
	 * Primary and secondary slots keep the last weapon of each kind chosen through
	 * setCurrentWeapon, or values set directly.
	 */
	private GamePlayerWeaponType primaryWeapon;
	private GamePlayerWeaponType secondaryWeapon;
	/**
	 * A set, so each special move is recorded at most once.
	 */
	private HashSet<SpecialMoveType> specialMove;
	private int extraLife;
	private int maxExtraLife;
	private ArrayList<WeaponAccount> weaponList;
	private ArrayList<ItemAccount> itemList;
	private GamePlayerStatusBarType statusBarType;
	
	public GamePlayerAccount(LogicSwitch logicSwitch) {
		this.logicSwitch=logicSwitch;
		specialMove=new HashSet<SpecialMoveType>();
		weaponList=new ArrayList<WeaponAccount>();
		itemList=new ArrayList<ItemAccount>();
		statusBarType=GamePlayerStatusBarType.LIGHT_BAR;
		maxExtraLife=9;
		extraLife=3;
		maxHealth=3.0;
		enemiesKilled=0;
		totalEnemiesKilled=0;
		// Starts at full health, 3.0.
		setHealth(maxHealth);
		// With the all-weapons setting, the player gets one WeaponAccount per weapon type with
		// SWORD selected; otherwise the player gets only HAT.
		if (this.logicSwitch.getSettings().isAllWeapons()) {
			setCurrentWeapon(GamePlayerWeaponType.SWORD);
			for (GamePlayerWeaponType gamePlayerWeaponType : GamePlayerWeaponType.values()) {
				weaponList.add(new WeaponAccount(gamePlayerWeaponType));
			}
		}
		else {
			setCurrentWeapon(GamePlayerWeaponType.HAT);
			weaponList.add(new WeaponAccount(GamePlayerWeaponType.HAT));
		}
	}
	
	/**
	 * Returns the list itself, so a caller's changes alter this account.
	 */
	public ArrayList<WeaponAccount> getWeaponAccountList() {
		return weaponList;
	}
	
	public ArrayList<ItemAccount> getInventoryAccountList() {
		return itemList;
	}
	
	public double getHealth() {
		return health;
	}
	
	public int getExtraLife() {
		return extraLife;
	}
	
	public long getCoins() {
		return coins;
	}
	
	public long getScore() {
		return score;
	}

	public double getMaxHealth() {
		return maxHealth;
	}
	
	public long getEnemiesKilled() {
		return enemiesKilled;
	}
	
	public HashSet<SpecialMoveType> getSpecialMoveMap() {
		return specialMove;
	}
	
	public GamePlayerWeaponType getCurrentWeapon() {
		return currentWeapon;
	}
	
	public GamePlayerWeaponType getPrimaryWeapon() {
		return primaryWeapon;
	}
	
	public GamePlayerWeaponType getSecondaryWeapon() {
		return secondaryWeapon;
	}
	
	public GamePlayerStatusBarType getDefaultStatusBar() {
		return statusBarType;
	}
	
	public int getMaxExtraLife() {
		return maxExtraLife;
	}
	
	/**
	 * Clamps into 0..maxExtraLife; with the default maximum, 12 is stored as 9 and -2 as 0.
	 */
	public void setExtraLife(int extraLife) {
		this.extraLife=extraLife;
		if (this.extraLife>maxExtraLife) {
			this.extraLife=maxExtraLife;
		}
		else if (this.extraLife<0) {
			this.extraLife=0;
		}
	}
	
	public void setMaxHealth(double maxHealth) {
		this.maxHealth=maxHealth;
	}
	
	/**
	 * Only floors at zero, so -1.5 is stored as 0; values above maxHealth are kept as given.
	 */
	public void setHealth(double health) {
		this.health=health;
		if (this.health<0) {
			this.health=0;
		}
	}
	
	/**
	 * Counts the kill both for this level and for the lifetime total.
	 */
	public void addKilledEnemy() {
		this.enemiesKilled++;
		this.totalEnemiesKilled++;
	}
	
	/**
	 * Clamps into 0..maxHealth: at 2.5 of 3.0, adding 1 gives 3.0, and adding -4 gives 0.
	 */
	public void addHealth(double add) {
		health+=add;
		if (health>maxHealth) {
			health=maxHealth;
		}
		else if (health<0) {
			health=0;
		}
	}
	
	/**
	 * Skips an account whose type is already held, keeping one entry per type.
	 */
	public void addWeaponAccount(WeaponAccount weaponAccount) {
		if (!hasWeapon(weaponAccount.getType())) {
			weaponList.add(weaponAccount);
		}
	}
	
	public boolean hasWeapon(GamePlayerWeaponType type) {
		for (int i = 0; i < weaponList.size(); i++) {
			if (weaponList.get(i).getType()==type) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Removes every entry of the type; i-- re-checks the index the next element shifted into after
	 * a removal.
	 */
	public void removeWeaponAccount(GamePlayerWeaponType type) {
		for (int i = 0; i < weaponList.size(); i++) {
			if (weaponList.get(i).getType()==type) {
				weaponList.remove(i);
				i--;
			}
		}		
		
	}
	
	public void removeAllWeapons() {
		weaponList.clear();
	}

	public void removeAllItems() {
		itemList.clear();
	}
	
	public void removeItemAccount(ItemType type) {
		for (int i = 0; i < itemList.size(); i++) {
			if (itemList.get(i).getType()==type) {
				itemList.remove(i);
				i--;
			}
		}		
		
	}
	
	/**
	 * Appends without a duplicate check, unlike addWeaponAccount.
	 */
	public void addItemAccount(ItemAccount itemAccount) {
		itemList.add(itemAccount);
	}

	/**
	 * Only tops up entries already held, through addCount with maxCount as the cap; if the type
	 * isn't held, nothing is added.
	 */
	public void addItem(ItemType type, int count, int maxCount) {
		for (int i = 0; i < itemList.size(); i++) {
			if (itemList.get(i).getType()==type) {
				itemList.get(i).addCount(count, maxCount);
			}
		}		
	}
	
	public void setCurrentWeapon(GamePlayerWeaponType currentWeapon) {
		this.currentWeapon=currentWeapon;
		// Only the matching slot changes; the other slot keeps its earlier weapon, or null if none
		// was set.
		if (currentWeapon.isPrimaryWeapon()) {
			primaryWeapon=currentWeapon;
		}
		else {
			secondaryWeapon=currentWeapon;
		}
	}

	/**
	 * Changes only the primary slot; currentWeapon stays as it was.
	 */
	public void setPrimaryWeapon(GamePlayerWeaponType currentWeapon) {
		this.primaryWeapon=currentWeapon;
	}
	
	public void setSecondaryWeapon(GamePlayerWeaponType currentWeapon) {
		this.secondaryWeapon=currentWeapon;
	}
	
	public void setDefaultStatusBar(GamePlayerStatusBarType statusBarType) {
		this.statusBarType=statusBarType;
	}
	
	public void addSpecialMove(SpecialMoveType value) {
		specialMove.add(value);
	}
	
	public void setCoins(long coins) {
		this.coins=coins;
	}
	
	public void setScore(long score) {
		this.score=score;
	}
	
	/**
	 * Same clamping as setExtraLife: 8 lives plus 3 gives 9.
	 */
	public void addExtraLife(int add) {
		extraLife+=add;
		if (extraLife>maxExtraLife) {
			extraLife=maxExtraLife;
		}
		else if (extraLife<0) {
			extraLife=0;
		}
	}
	
	public void setHealth() {
		health=maxHealth;
	}
	
	/**
	 * Adds to both the lifetime and the per-level score.
	 */
	public void addScore(long addScore) {
		score+=addScore;
		levelScore+=addScore;
	}
	
	public void addCoins(long coins) {
		this.coins+=coins;
		levelCoins+=coins;
	}
	
	public long getLevelCoins() {
		return levelCoins;
	}
	
	public long getLevelScore() {
		return levelScore;
	}
	
	public long getTotalEnemiesKilled() {
		return totalEnemiesKilled;
	}
	
	/**
	 * Zeroes per-level counters only; score, coins and totalEnemiesKilled keep their values.
	 */
	public void resetLevelScore() {
		enemiesKilled=0;
		levelCoins=0;
		levelScore=0;
	}
	
	/**
	 * Overwrites only the lifetime kill total; the per-level count is untouched.
	 */
	public void setTotalEnemiesKilled(long enemiesKilled) {
		this.totalEnemiesKilled=enemiesKilled;
	}

}
