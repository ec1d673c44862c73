package se.norrodor.game.background;

/**
 * Choose a Background type.
 */
public enum BackgroundType {
	/** Original background */
	BACKGROUND_ORIGINAL,
	/** Dark forest background */
	DARK_FOREST,
	/** Burning village background */
	BURNING_VILLAGE,
	/** Forest background */
	FOREST,
	/** Moon background */
	MOON,
	/** Dwarf background */
	DWARF,
	/** Airplane background */
	AIRPLANE,
	/** Moon planet background */
	MOON_PLANET,
	/** Small burning village background */
	SMALL_BURNING_VILLAGE,
	/** Moon planet destroyed background */
	MOON_DESTROYED;
}
