package se.norrodor.game.position.foreground_object;

/**
 * Stores type of foreground object.
 *
 */
public enum ForegroundObjectType {

	/**
	 * Big grass.
	 */
	BIG_GRASS01,
	/**
	 * Big grass.
	 */
	BIG_GRASS02,

	/**
	 * Grass.
	 */
	GRASS01,
	/**
	 * Grass.
	 */
	GRASS02,

	/**
	 * Bush.
	 */
	BUSH01,

	/**
	 * Fog.
	 */
	FOG01_01,
	/**
	 * Fog.
	 */
	FOG01_02,
	/**
	 * Fog.
	 */
	FOG01_03,

	/**
	 * Tilt.
	 */
	TILT,
	/**
	 * Moon fog.
	 */
	MOON_FOG,
	/**
	 * Plain fog.
	 */
	PLAIN_FOG,	

	/**
	 * Darkness.
	 */
	DARKNESS,
	/**
	 * Darkness.
	 */
	SIDE_DARKNESS,
	/**
	 * Darkness.
	 */
	TOP_DARKNESS,
	/**
	 * Darkness.
	 */
	BOTTOM_DARKNESS,
	/**
	 * Darkness.
	 */
	TOP_SIDE_DARKNESS,
	/**
	 * Darkness.
	 */
	BOTTOM_SIDE_DARKNESS,
	/**
	 * Darkness.
	 */
	TOP_CORNER_DARKNESS,
	/**
	 * Darkness.
	 */
	BOTTOM_CORNER_DARKNESS,

	/**
	 * Large light.
	 */
	LARGE_LIGHT,
	/**
	 * Small light.
	 */
	SMALL_LIGHT,
	/**
	 * Small torch light.
	 */
	SMALL_TORCH_LIGHT,
	/**
	 * Large torch light.
	 */
	LARGE_TORCH_LIGHT,
	/**
	 * Fluorescent light.
	 */
	FLUORESCENT_LIGHT,
	/**
	 * Floor light.
	 */
	FLOOR_LIGHT,
	/**
	 * Light bulb.
	 */
	LIGHT_BULB_LIGHT,
	/**
	 * Crystal floor light.
	 */
	CRYSTAL_FLOOR_LIGHT,
	/**
	 * Ceiling lamp.
	 */
	CEILING_LAMP_LIGHT,
	/**
	 * Space lamp.
	 */
	SPACE_LAMP_LIGHT,
	/**
	 * Red alert light.
	 */
	RED_ALERT, 

}
