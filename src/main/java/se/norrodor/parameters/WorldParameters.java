/*
 * Holds key strings for world settings; all end in '=' except WORLD_TILE_INFO, and several repeat
 * LevelParameters keys under a WORLD_ prefix, with WORLD_MUSIC added.
 */
package se.norrodor.parameters;

public class WorldParameters {

    public static final String WORLD_NAME = "WORLD_NAME=";
    public static final String WORLD_WIDTH = "WORLD_WIDTH=";
    public static final String WORLD_HEIGHT = "WORLD_HEIGHT=";
    public static final String WORLD_BASE_LENGTH = "WORLD_BASE_LENGTH=";
    public static final String WORLD_IMAGE = "WORLD_IMAGE=";
    public static final String WORLD_FOREGROUND_IMAGE = "WORLD_FOREGROUND_IMAGE=";
    public static final String WORLD_TILE_INFO = "WORLD_TILE_INFO";
    public static final String WORLD_MUSIC = "WORLD_MUSIC=";
}
