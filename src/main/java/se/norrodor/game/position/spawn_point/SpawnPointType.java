/*
 * Spawn point kinds; saved text stores the name and the factory switches on the ordinal.
 */
package se.norrodor.game.position.spawn_point;

public enum SpawnPointType {
    ENEMY_NEAR_PLACE_SPAWN,
    MANUAL
}
