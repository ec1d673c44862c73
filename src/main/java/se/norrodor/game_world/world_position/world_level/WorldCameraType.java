/*
 * Picks whether the camera follows a position or pans freely.
 */
package se.norrodor.game_world.world_position.world_level;

public enum WorldCameraType {
    NORMAL, EDIT;
}
