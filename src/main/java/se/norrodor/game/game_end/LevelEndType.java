/*
 * Names each kind of level end the LevelEnd factory switches on; the names are the exact text of
 * LEVEL_END= lines, so renaming one breaks existing level descriptions.
 */
package se.norrodor.game.game_end;

public enum LevelEndType {
    NORMAL_LEFT,
    NORMAL_RIGHT,
    LOSE_HAT_ENDING,
    BOSS_BIG_SHROOM,
    LEFT_RIGHT,
    BOAT,
    ENTER_DOOR,
    BOSS_SQUID,
    BOSS_END,
    HUMMINGBIRD,
    STAND,
    PORRIGE_BOSS_END,
    SPACE,
    AIRPLANE,
    ALL_ENEMY_DEAD,
    MOON_KING_PART1,
    GORILLA_DEATH_END,
    ENTER_TELEPORTER,
    TRIP_IN_HOLE,
    LAVA_BOSS_END,
    TANK_BOSS,
    ITEM_PICK_UP_END,
    VICTORY_LEFT,
    VICTORY_RIGHT,
    INSTANT,
    NEW_SHROOM,
    ITEM_PICKUP_WALK_LEFT,
    TONE_OUT
}
