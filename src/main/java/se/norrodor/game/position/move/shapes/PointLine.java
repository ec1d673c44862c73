/*
 * Pairs a Point with the Line it belongs to, so a collision check can return both the contact
 * point and its line. The pair's type is taken from the point, not from the line.
 */
package se.norrodor.game.position.move.shapes;

import se.norrodor.game.position.tile.TileLine;
import se.norrodor.shape.Line;
import se.norrodor.shape.Point;

public class PointLine {

	// ------------------------------------------------------------ //

	private final Point point;
	private final Line line;

	// ------------------------------------------------------------ //

	public PointLine(Point point, Line line) {
		this.point = point;
		this.line = line;
	}

	// ------------------------------------------------------------ //
	
	public Line getLine() {
		return line;
	}

	public Point getPoint() {
		return point;
	}

	/**
	 * The type comes from the point alone.
	 */
	public TileLine.TileLineType getType() {
		return point.getType();
	}

	// ------------------------------------------------------------ //

}
