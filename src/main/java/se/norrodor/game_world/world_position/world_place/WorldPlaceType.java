/*
 * Kinds of world places. getNewWorldPlace turns each constant's ordinal into a concrete subclass,
 * and save lines use the constant's name.
 */
package se.norrodor.game_world.world_position.world_place;

public enum WorldPlaceType {
	/**
	 * Reordering or inserting constants changes which place a given index produces.
	 */
	SHEFFELROT,
	FAIRY_WORLD, // 1
	SHROOM_PLACE, // 2
	TREE_LEVEL, // 3
	CAMP, // 4
	CAMP2, // 5
	WORLD_HARBOR, // 6
	GNOME_FACTORY, // 7
	GNOME_WOOD, // 8
	CAMP3, // 9
	LAVA, // 10
	BLOCKED_CAVE, // 11
	CAMP4, // 12
	MOON_BOSS_BASE, // 13
	MOON_PILLAR, // 14
	FAIRY_CAVE, // 15
	FAIRY_PLAIN, // 16
	FAIRY_MOON, // 17
	MOON_HOUSE, // 18
	WOOD_CREATURE01, // 19
	WOOD_CREATURE02, // 20
	WOOD_CREATURE03, // 21
	WOOD_CREATURE04, // 22
	WOOD_CREATURE05, // 23
	MOON_CREATURE01, // 24
	MOON_CREATURE02, // 25
	THIEF01, // 26
	THIEF02, // 27
	HIDDEN_CAVE // 28
}
