package se.norrodor.game.position.checkpoint;

/**
 * Describes what types of actions the checkpoint can describe
 * 
 */
public enum CheckPointType {
	/**
	 * Order matters: getNewCheckPoint receives ordinals, so reordering remaps them.
	 */
	RESTART_LEVEL,
	RESPAWN_EVERYTHING,
}
