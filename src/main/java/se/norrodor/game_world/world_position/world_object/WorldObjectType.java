/*
 * Lists the kinds of world object. The int factory in WorldObject picks a constant by its position
 * in this list and the text form stores its name, so both the order and the names matter.
 */
package se.norrodor.game_world.world_position.world_object;

/**
 *
 * This enum represent the different WorldObjectType.
 *
 */
public enum WorldObjectType {

    WURM, WATER,
    FORCE_FIELD_BOTTOM,
    FORCE_PILLAR_LEFT_BOTTOM,
    FORCE_PILLAR_RIGHT_BOTTOM,
    FORCE_PILLAR_LEFT_TOP,
    FORCE_PILLAR_RIGHT_TOP,
    FORCE_CABLE_BOTTOM_LEFT,
    FORCE_CABLE_BOTTOM_RIGHT,
    FORCE_CABLE_TOP_LEFT,
    FORCE_CABLE_TOP_RIGHT,
    DWARF01, DWARF02, ATTACK_NOTICE,
    KEY,
    MOON_CREATURE01, MOON_CREATURE02,
    NOTIFICATION_FIRST_TIME_IN_WORLD,
    WATER_SPLASH,
    EXPLOSION01,
    VOLCANO_EXPLOSION;
}
