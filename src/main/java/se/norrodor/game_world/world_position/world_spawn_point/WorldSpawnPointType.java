package se.norrodor.game_world.world_position.world_spawn_point;

/**
 * Ordinals serve as type values in getNewWorldSpawnPoint, so reordering changes which subclass is
 * built.
 */
public enum WorldSpawnPointType {
	BOSS01_FINISHED, BOAT_SPAWN_POINT, CAVE_SPAWN_POINT, MOON_LANDER_SPAWN_POINT //Also do changes to getNewWorldSpawnPoint 
}
