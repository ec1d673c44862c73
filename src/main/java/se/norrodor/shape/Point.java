/*
 * Holds a mutable 2D point in pixel coordinates, with an optional TileLine type and MovingGround
 * that callers attach. getPosition converts the pixels into a tile index plus the offset inside
 * that tile, and getDistance is what returnClosestPoint compares.
 */
package se.norrodor.shape;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.moving_ground.MovingGround;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.game.position.tile.TileLine;


public class Point {

	private MovingGround movingGround;
	
	private TileLine.TileLineType type;
	private double x,y;

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public void setType(TileLine.TileLineType type) {
		this.type = type;
	}
	
	public TileLine.TileLineType getType() {
		return type;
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

	public Position getPosition() {
		// The int cast truncates toward zero. With a tile size of 32, x = 70 gives tile 2 and
		// offset 6, while x = -10 gives tile 0 and offset -10.
		int x = (int) (getX() / NewTile.TILE_SIZE);
		int y = (int) (getY() / NewTile.TILE_SIZE);
		double moveScreenX = getX() - NewTile.TILE_SIZE * x;
		double moveScreenY = getY() - NewTile.TILE_SIZE * y;
		return new Position(x, y, moveScreenX, moveScreenY);
	}

	/**
	 * Compares both coordinates exactly. Because it takes two doubles it is an overload and does
	 * not replace Object.equals.
	 */
	public boolean equals(double x, double y) {
		return x == this.x && y == this.y;
	}
	
	/**
	 * Equal distances return point2, because point1 is picked only when its distance is strictly
	 * smaller.
	 */
	public Point returnClosestPoint(Point point1, Point point2) {
		double p1 = getDistance(point1);
		double p2 = getDistance(point2);
		
		if (p1 < p2) {
			return point1;
		}
		else {
			return point2;
		}
		
	}
	
	public double getDistance(Point point) {
		// Points that share an axis use the plain absolute difference, and all others use the
		// Euclidean formula, so (0,0) to (3,4) gives 5. A NaN result, such as one caused by a NaN
		// coordinate, becomes 0.
		double temp;
		if (getX() == point.getX()) {
			temp = Math.abs( getY() - point.getY());
		}
		else if (getY() == point.getY()) {
			temp = Math.abs(getX() - point.getX());	
		}
		else {
			temp =  Math.sqrt(Math.pow((getX() - point.getX()),2) + Math.pow((getY() - point.getY() ), 2));
		}
		if (Double.isNaN(temp)) {
			temp = 0D;
		}
		return temp;
	}

	public void setMovingGround(MovingGround movingGround) {
		this.movingGround = movingGround;
	}
	
	public MovingGround getMovingGround() {
		return movingGround;
	}
	
	public enum PointType {
		NOTHING, GROUND, LEFT_WALL, RIGHT_WALL, CEILING;
	}
	
}
