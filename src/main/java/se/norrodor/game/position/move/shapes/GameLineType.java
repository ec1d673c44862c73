/*
 * Classifies a collision line as a left wall, right wall, ceiling or ground.
 */
package se.norrodor.game.position.move.shapes;

public enum GameLineType {

	LEFT_WALL, RIGHT_WALL, CEILING, GROUND
	
}
