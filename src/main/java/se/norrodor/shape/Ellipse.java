package se.norrodor.shape;

/**
 * An axis-aligned ellipse given by its centre and its two radii.
 */
public class Ellipse {
	private double x, y;
	private final double radiusX, radiusY;

	public Ellipse(double x, double y, double radiusX, double radiusY) {
		this.x = x;
		this.y = y;
		this.radiusX = radiusX;
		this.radiusY = radiusY;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	/**
	 * Whether the point lies inside the ellipse or on its edge.
	 */
	public boolean intersects(double x, double y) {
		double dx = (x - this.x) / radiusX;
		double dy = (y - this.y) / radiusY;
		return dx * dx + dy * dy <= 1;
	}
}
