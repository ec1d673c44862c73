/*
 * Names every way a level can begin, and getLevelStart maps each constant to one LevelStart
 * subclass.
 */
package se.norrodor.game.game_start;

public enum LevelStartType {
	NORMAL,
	WALK_IN_FROM_LEFT,
	WALK_IN_FROM_RIGHT,
	FLY_IN_FROM_LEFT_HAT,
	BOAT,
	EXIT_DOOR,
	MOON_LANDER,
	PORRIGE_FLOOD,
	SPACE,
	AIRPLANE,
	MOON_LANDER_CRASH,
	DWARF_TANK,
	EXIT_TELEPORTER,
	START_NO_MUSIC,
	OUTRO_BOAT,
	OUTRO_STEAL_BOAT;
}
