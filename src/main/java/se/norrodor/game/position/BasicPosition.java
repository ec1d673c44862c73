package se.norrodor.game.position;

import se.norrodor.game.position.tile.NewLevel;

/**
 * A plain box in screen space (game pixels) with its top-left corner at x, y, plus a speed and a
 * facing. It is not related to Position or WorldPosition.
 */
public class BasicPosition {
	private double x, y;
	private int width, height;
	private double xSpeed, ySpeed;
	private boolean looksLeft;

	public BasicPosition(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public BasicPosition(double x, double y, int width, int height) {
		this(x, y);
		this.width = width;
		this.height = height;
	}

	public BasicPosition(BasicPosition position) {
		this(position.x, position.y, position.width, position.height);
		this.xSpeed = position.xSpeed;
		this.ySpeed = position.ySpeed;
		this.looksLeft = position.looksLeft;
	}

	/**
	 * The position's on-screen pixel box in that level.
	 */
	public static BasicPosition convert(Position position, NewLevel level) {
		return new BasicPosition(position.getXPosition(level), position.getYPosition(level), position.getWidth(), position.getHeight());
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	public void addX(double x) {
		this.x += x;
	}

	public void addY(double y) {
		this.y += y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public double getxSpeed() {
		return xSpeed;
	}

	public double getySpeed() {
		return ySpeed;
	}

	public void setxSpeed(double xSpeed) {
		this.xSpeed = xSpeed;
	}

	public void setySpeed(double ySpeed) {
		this.ySpeed = ySpeed;
	}

	public boolean isLooksLeft() {
		return looksLeft;
	}

	public void setLooksLeft(boolean looksLeft) {
		this.looksLeft = looksLeft;
	}
}
