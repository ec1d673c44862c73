/*
 * Kinds of random encounter; each ordinal doubles as its map key in RandomEncounterHandler.
 */
package se.norrodor.game_world.random_encounter;

public enum RandomEncounterType {
	SWORD_STONE, CAVE, MOON;
}
