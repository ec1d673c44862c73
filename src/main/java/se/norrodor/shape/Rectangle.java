package se.norrodor.shape;

/**
 * A mutable box in level pixels, with its top-left corner at x, y.
 */
public class Rectangle {
	public int x, y, width, height;

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
