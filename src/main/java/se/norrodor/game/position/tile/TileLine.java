/*
 * Pairs a Line with which side it forms, left wall, right wall, ceiling or ground, for collision
 * against tile edges.
 */
package se.norrodor.game.position.tile;

import se.norrodor.shape.Line;

public class TileLine {

	private final Line line;
	private final TileLineType type;
	
	public TileLine(Line line, TileLineType type) {
		this.line = line;
		this.type = type;
	}
	
	public Line getLine() {
		return line;
	}
	
	public TileLineType getTileLineType() {
		return type;
	}
	
	public enum TileLineType { LEFT_WALL, RIGHT_WALL, CEILING, GROUND }
}
