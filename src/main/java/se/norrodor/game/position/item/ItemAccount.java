/*
 * Tracks how many of one item type are held as a count clamped between zero and a caller-supplied
 * maximum, and writes or reads it as "TYPE,count" text.
 */
package se.norrodor.game.position.item;

/**
 * This class keeps account of the count of an item type.
 * 
 */
public class ItemAccount {

	private int count;
	private final ItemType type;

	public ItemAccount(ItemType itemType) {
		this.type = itemType;
	}

	public String itemToString() {
		StringBuilder sb = new StringBuilder();
		sb.append(type.name());
		sb.append(",");
		sb.append(count);
		return sb.toString();
	}
	
	/**
	 * Expects the form written by itemToString; the parsed count is capped at 9999.
	 */
	public static ItemAccount itemFromString(String inputString){
		String[] arr = inputString.split(",");
		ItemAccount item = new ItemAccount(ItemType.valueOf(arr[0]));
		item.setCount(Integer.parseInt(arr[1]), 9999);
		return item;
	}

	public void setCount(int inputCount, int maxCount) {
		if (inputCount < 0) {
			this.count = 0;
		} else if (inputCount > maxCount) {
			this.count = maxCount;
		} else {
			this.count = inputCount;
		}
	}

	public int getCount() {
		return count;
	}

	public ItemType getType() {
		return type;
	}

	/**
	 * Adds first, then clamps: count 8 plus 5 with maximum 10 gives 10, and results below zero
	 * become 0.
	 */
	public void addCount(int addAmount, int maxCount) {
		count += addAmount;
		if (count < 0) {
			count = 0;
		} else if (count > maxCount) {
			count = maxCount;
		}
	}
}
