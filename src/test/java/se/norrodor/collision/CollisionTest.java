/*
 * Checks the hit tests of Collision, Line and Ellipse on small hand-worked shapes. Cases that
 * overlap are paired with cases that touch or just miss, so each boundary rule is pinned down.
 */
package se.norrodor.collision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import se.norrodor.game.position.BasicPosition;
import se.norrodor.shape.Circle;
import se.norrodor.shape.Ellipse;
import se.norrodor.shape.Line;
import se.norrodor.shape.Point;
import se.norrodor.shape.Rectangle;

public class CollisionTest {
	@Test
	public void rectanglesOverlapButNotWhenTheyOnlyShareAnEdge() {
		assertTrue(Collision.hitCheck(new Rectangle(0, 0, 10, 10), new Rectangle(5, 5, 10, 10)));
		// The second box starts at x 10, where the first ends, so sharing only that edge is no
		// hit.
		assertFalse(Collision.hitCheck(new Rectangle(0, 0, 10, 10), new Rectangle(10, 0, 10, 10)));
		// A zero-width box is not hit, even at the same corner.
		assertFalse(Collision.hitCheck(new Rectangle(0, 0, 0, 10), new Rectangle(0, 0, 10, 10)));
	}

	@Test
	public void circleHitsARectangleBesideItsEdgeButNotPastItsCorner() {
		Rectangle rect = new Rectangle(0, 0, 10, 10);
		// The centre at x 13 is 3 from the right edge at 10, less than the radius 4, so this is a
		// hit.
		assertTrue(Collision.hitCheck(rect, new Circle(13, 5, 4)));
		// Here the nearest box point is the corner 10,10, about 4.24 away, more than the radius 4.
		assertFalse(Collision.hitCheck(rect, new Circle(13, 13, 4)));
		// Centres 5 apart and radii adding up to 5: circles that just touch count as a hit.
		assertTrue(Collision.hitCheck(new Circle(0, 0, 2), new Circle(5, 0, 3)));
	}

	@Test
	public void basicPositionsUseTheirTopLeftCornerAndGivePartsInsideAPlacement() {
		// Unlike rectangles, these boxes are expected to hit when they share only the corner
		// 10,10.
		assertTrue(Collision.hitCheck(new BasicPosition(0, 0, 10, 10), new BasicPosition(10, 10, 5, 5)));
		// A one-pixel gap past x 10 gives no hit.
		assertFalse(Collision.hitCheck(new BasicPosition(0, 0, 10, 10), new BasicPosition(11, 0, 5, 5)));
		BasicPosition part = Collision.getPart(new BasicPosition(10, 0, 40, 20), new BasicPosition(20, 10));
		// The part is the point's fraction of the box, kept in the speeds: (20 - 10) / 40 = 0.25
		// and (10 - 0) / 20 = 0.5.
		assertEquals(0.25, part.getxSpeed(), 0.0);
		assertEquals(0.5, part.getySpeed(), 0.0);
		// x 51 lies past the box's right end at 10 + 40 = 50, so there is no part.
		assertNull(Collision.getPart(new BasicPosition(10, 0, 40, 20), new BasicPosition(51, 10)));
	}

	@Test
	public void basicPositionsThatShareAnXOrAYOverlap() {
		assertTrue(Collision.hitCheck(new BasicPosition(0, 0, 10, 10), new BasicPosition(0, 0, 10, 10)));
		assertTrue(Collision.hitCheck(new BasicPosition(0, 5, 10, 10), new BasicPosition(0, 0, 10, 10)));
		assertTrue(Collision.hitCheck(new BasicPosition(5, 0, 10, 10), new BasicPosition(0, 0, 10, 10)));
	}

	@Test
	public void linesCrossTouchAtAnEndOrMissWhenParallelOrApart() {
		// The diagonals of a 10 by 10 box cross at their middles, 5,5.
		Point cross = new Line(0, 0, 10, 10).getIntersectionPosition(new Line(0, 10, 10, 0));
		assertEquals(5, cross.getX(), 1e-9);
		assertEquals(5, cross.getY(), 1e-9);
		// The second segment starts on the first one's end; t = 1 and u = 0 are kept, so end
		// points count.
		Point end = new Line(0, 0, 10, 0).getIntersectionPosition(new Line(10, 0, 10, 5));
		assertTrue(end.equals(10, 0));
		// Parallel segments give a zero denominator and so no point.
		assertFalse(Line.intersects(new Line(0, 0, 10, 0), new Line(0, 1, 10, 1)));
		// The short diagonal stops at 4,4, before the crossing at 5,5.
		assertFalse(Line.intersects(new Line(0, 0, 4, 4), new Line(0, 10, 10, 0)));
	}

	@Test
	public void ellipseContainsPointsWithinItsRadii() {
		Ellipse ellipse = new Ellipse(100, 50, 110, 51);
		// dx = 100 / 110, about 0.83, and dy = 0, so the point is inside.
		assertTrue(ellipse.intersects(200, 50));
		assertTrue(ellipse.intersects(100, 100));
		// (100 / 110)² + (50 / 51)² is about 0.83 + 0.96 = 1.79, more than 1.
		assertFalse(ellipse.intersects(200, 100));
	}
}
