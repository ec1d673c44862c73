package se.norrodor.shape;

import se.norrodor.game.position.Position;

/**
 * A segment in level pixels from (x1, y1) to (x2, y2).
 */
public class Line {
	private double x1, y1, x2, y2;

	public Line() {
	}

	public Line(double x1, double y1, double x2, double y2) {
		setLine(x1, y1, x2, y2);
	}

	public Line(Line line) {
		this(line.x1, line.y1, line.x2, line.y2);
	}

	/**
	 * Runs from one position's pixel to the other's.
	 */
	public static Line getLine(Position from, Position to) {
		Line line = new Line();
		setLine(line, from, to);
		return line;
	}

	public static void setLine(Line line, Position from, Position to) {
		line.setLine(from.getXPosition(), from.getYPosition(), to.getXPosition(), to.getYPosition());
	}

	public static boolean intersects(Line line1, Line line2) {
		return line1.getIntersectionPosition(line2) != null;
	}

	public void setLine(double x1, double y1, double x2, double y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	public double getX1() {
		return x1;
	}

	public double getY1() {
		return y1;
	}

	public double getX2() {
		return x2;
	}

	public double getY2() {
		return y2;
	}

	public void setX1(double x1) {
		this.x1 = x1;
	}

	public void setY1(double y1) {
		this.y1 = y1;
	}

	public void setX2(double x2) {
		this.x2 = x2;
	}

	public void setY2(double y2) {
		this.y2 = y2;
	}

	/**
	 * Shifts both ends.
	 */
	public void addY(double y) {
		y1 += y;
		y2 += y;
	}

	public Point getPoint2() {
		return new Point(x2, y2);
	}

	/**
	 * The point where the two segments cross, end points included, or null when they do not
	 * meet. Parallel segments never meet here, even when they overlap.
	 */
	public Point getIntersectionPosition(Line line) {
		double dx1 = x2 - x1;
		double dy1 = y2 - y1;
		double dx2 = line.x2 - line.x1;
		double dy2 = line.y2 - line.y1;
		double denominator = dx1 * dy2 - dy1 * dx2;
		if (denominator == 0) {
			return null;
		}
		double t = ((line.x1 - x1) * dy2 - (line.y1 - y1) * dx2) / denominator;
		double u = ((line.x1 - x1) * dy1 - (line.y1 - y1) * dx1) / denominator;
		if (t < 0 || t > 1 || u < 0 || u > 1) {
			return null;
		}
		return new Point(x1 + t * dx1, y1 + t * dy1);
	}
}
