/*
 * Lists tile layer kinds, including world layers and three extra slots.
 */
package se.norrodor.screen;

public enum TileLayerType {
	NORMAL,
	FOREGROUND,
	WATER,
	WORLD_NORMAL,
	WORLD_BACKGROUND,
	EXTRA1,
	EXTRA2,
	EXTRA3
}
