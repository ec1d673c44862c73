package se.norrodor.shape;

import se.norrodor.game.position.Position;

/**
 * A circle in level pixels; the radian is its radius.
 */
public class Circle {
	private double x, y;
	private final double radian;

	public Circle(double x, double y, double radian) {
		this.x = x;
		this.y = y;
		this.radian = radian;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getRadian() {
		return radian;
	}

	/**
	 * Moves the centre to the position's pixel coordinates.
	 */
	public void setPosition(Position position) {
		this.x = position.getXPosition();
		this.y = position.getYPosition();
	}
}
