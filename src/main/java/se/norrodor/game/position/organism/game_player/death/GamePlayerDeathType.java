/*
 * Lists every kind of game-player death. The trailing numbers match each constant's ordinal only
 * while the order stays unchanged, so insert new constants at the end.
 */
package se.norrodor.game.position.organism.game_player.death;

public enum GamePlayerDeathType {
	DIE_FALL_ORIGINAL,	// 0
	DIE_FALL_HAT,		// 1
	DIE_CUT_LOOKS_LEFT,	// 2
	DIE_CUT_LOOKS_RIGHT,// 3
	DIE_DISAPPEAR,		// 4
	DIE_HEAD_SPIKE,		// 5
	DIE_LEG_SPIKE,		// 6
	DIE_DROWN,			// 7
	DIE_IN_AIR_FAINT,	// 8
	DIE_FALL_PRECIPICE,	// 9
	DIE_FALL_STEEP,		// 10
	DIE_CRUSH,			// 11
	DIE_AIRPLANE,		// 12
	DIE_BURN,			// 13
	DIE_HEAD_EXPLODE,	// 14
	DIE_HEADSHOT,		// 15
	DIE_SPLIT_IN_HALF,	// 16
	DIE_ACID,			// 17
	DIE_FACE_RIP,		// 18
	DIE_HEAD_BLOWN_OFF,	// 19
	DIE_POP,			// 20
	DIE_EXPLODE			// 21 
	;
}
