/*
 * Lists the effect kinds that WorldEffectObject can build and save by name.
 */
package se.norrodor.game_world.world_position.world_effect_object;

public enum WorldEffectObjectType {
	SMOKE
}
