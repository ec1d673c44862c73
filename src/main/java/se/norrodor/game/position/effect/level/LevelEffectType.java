/*
 * The kinds of level effect. getLevelEffect builds nothing for NOTHING.
 */
package se.norrodor.game.position.effect.level;

public enum LevelEffectType {
	NOTHING,
	LIGHTNING,
	SNOW,
	WIND,
	LIGHTNING_ACTIVATED,
	FIRE_OPACITY,
	LIGHT_FLICKER_OPACITY
}
