/*
 * Three attack kinds, with NOTHING meaning no attack.
 */
package se.norrodor.game.position.organism;

public enum Attack {
	
	NOTHING,
	GROUND_ATTACK,
	JUMP_ATTACK

}
