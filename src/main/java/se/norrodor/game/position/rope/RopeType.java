/*
 * Lists the rope kinds. getRopeFromString resolves a saved name and passes its ordinal to
 * Rope.getNewRope, which picks the subclass by that index.
 */
package se.norrodor.game.position.rope;

public enum RopeType {
	NORMAL, VOLVULUS, CRANE, GREEN;
}
