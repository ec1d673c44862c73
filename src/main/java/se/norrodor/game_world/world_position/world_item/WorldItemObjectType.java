/*
 * Item kinds; the index factory relies on this order, so BOSS_KEY is index 3.
 */
package se.norrodor.game_world.world_position.world_item;

public enum WorldItemObjectType {
	COIN_BRONZE, COIN_SILVER, COIN_GOLD,
	BOSS_KEY,
	WORM_SMASH_COUNTER
}
