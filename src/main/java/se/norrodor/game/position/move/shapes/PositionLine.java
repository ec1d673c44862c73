/*
 * Holds a line given relative to a Position, plus a second line in level coordinates obtained by
 * adding the position's current X and Y. The relative line is fixed until setLine changes it. The
 * level-coordinate line is recomputed each time it is requested, so it follows the position as it
 * moves.
 */
package se.norrodor.game.position.move.shapes;

import se.norrodor.game.position.Position;
import se.norrodor.shape.Line;

public class PositionLine {

	// ------------------------------------------------------------ //

	private final Position position;
	private final Line line;
	/**
	 * Offset copy in level coordinates, reused by each getPositionLine call.
	 */
	private final Line positionLine;

	// ------------------------------------------------------------ //

	public PositionLine(double x1, double y1, double x2, double y2, Position position) {
		this.position = position;
		line = new Line(x1, y1, x2, y2);
		positionLine = new Line(position.getXPosition() + x1, position.getYPosition() + y1, position.getXPosition() + x2, position.getYPosition() + y2);
	}

	// ------------------------------------------------------------ //

	public Position getPosition() {
		return position;
	}

	public Line getLine() {
		return line;
	}

	/**
	 * Changes only the relative line; the offset copy catches up on the next getPositionLine.
	 */
	public void setLine(double x1, double y1, double x2, double y2) {
		line.setLine(x1, y1, x2, y2);
	}

	public Line getPositionLine() {
		// Rebuilds the offset line from the position's current coordinates and returns the same
		// instance each time, so callers see it change on later calls.
		positionLine.setLine(line.getX1() + position.getXPosition(), line.getY1() + position.getYPosition(), line.getX2() + position.getXPosition(), line.getY2() + position.getYPosition());
		return positionLine;
	}

	// ------------------------------------------------------------ //

}
