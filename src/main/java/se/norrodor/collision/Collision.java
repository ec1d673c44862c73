/*
 * Tests overlap between rectangles, circles and positioned boxes for collision and finds where a
 * touch point falls inside a box. Each overload with boxes or positions changes its inputs into
 * coordinates and passes them to one of two core rectangle tests: the integer Rectangle test,
 * where shapes that only touch do not count, or the private double test, where touching edges
 * count. The Rectangle and Circle test uses the Rectangle test as a quick first check before
 * checking the corners. The getPart methods report the relative placement of a point as fractions
 * stored in the speed fields of a new BasicPosition.
 */
package se.norrodor.collision;

import java.util.HashMap;
import java.util.Map;

import se.norrodor.game.position.BasicPosition;
import se.norrodor.game.position.Position;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.shape.Circle;
import se.norrodor.shape.Rectangle;

public class Collision
{
  /**
   * Strict overlap on both axes, so boxes that only share an edge miss: rect1 at x 0 width 10 and
   * rect2 at x 10 give 10 > 10 false. A null rectangle, or a width or height of zero or less,
   * gives false.
   */
  public static boolean hitCheck(final Rectangle rect1, final Rectangle rect2)
  {
    boolean hit = false;
    
    if (rect1 != null && rect2 != null)
    {
      if (rect1.width > 0 && rect2.width > 0 && rect1.height > 0 && rect2.height > 0)
      {
        final int nX1 = rect1.x;
        final int nY1 = rect1.y;
        final int nX2 = rect2.x;
        final int nY2 = rect2.y;
        
        if ((nX1 < (nX2 + rect2.width)) 
          && ((nX1 + rect1.width) > nX2) 
          && (nY1 < (nY2 + rect2.height)) 
          && ((nY1 + rect1.height) > nY2))
        {
          hit = true;
        }
      }
    }
    
    return hit;
  }
  
  /**
   * Unlike the Rectangle overload, this goes through the inclusive double test, so boxes sharing
   * only an edge count as a hit.
   */
  public static boolean hitCheck(final BasicPosition rect1, final BasicPosition rect2)
  {
    boolean hitCheck = false;
    
    if (rect1 != null && rect2 != null)
    {
      if (rect1.getWidth() > 0 && rect2.getWidth() > 0 && rect1.getHeight() > 0 && rect2.getHeight() > 0)
      {
        final double x1 = rect1.getX();
        final double y1 = rect1.getY();
        final double width1 = rect1.getWidth();
        final double height1 = rect1.getHeight();
        
        final double x2 = rect2.getX();
        final double y2 = rect2.getY();
        final double width2 = rect2.getWidth();
        final double height2 = rect2.getHeight();
        
        hitCheck = hitCheck(x1, y1, width1, height1, x2, y2, width2, height2);
      }
    }
    
    return hitCheck;
  }

  /**
   * Each position's rectangle goes to the strict Rectangle test, which returns false if either
   * rectangle is null.
   */
  public static boolean hitCheck(Position opponent, Position shield) {
    Rectangle rect1 = opponent .getRectangle();
    Rectangle rect2 = shield.getRectangle();
    return hitCheck(rect1, rect2);
  }

  /**
   * A null argument or a miss of the circle's bounding square gives false. After that, only a
   * circle centre lying past a corner, outside the rectangle on both axes, is checked against the
   * radius. A centre inside the rectangle's x or y span keeps the hit.
   */
  public static boolean hitCheck(Rectangle rect, Circle circle)
  {
    boolean hit = true;
    
    if (circle != null && rect != null)
    {
      // Bounding square of the circle, truncated to int, with getRadian used as the radius.
      Rectangle circRect = new Rectangle((int) (circle.getX() - circle.getRadian()), (int) (circle.getY() - circle.getRadian()), (int) (circle.getRadian() * 2), (int) (circle.getRadian() * 2));
      if (hitCheck(rect, circRect))
      {
        // Centre at or left of the left edge: dx is measured from that edge.
        if (circle.getX() <= rect.x)
        {
          double dx = circle.getX() - rect.x;
          if (circle.getY() <= rect.y)
          {
            double dy = circle.getY() - rect.y;
            // Example: rect (0,0,10,10) and a circle at (-3,-3) with radius 4 has a corner
            // distance of about 4.24, so it misses.
            if (! (Math.sqrt((dx * dx) + (dy * dy)) <= circle.getRadian()))
            {
              hit = false;
            }
          }
          else if (circle.getY() >= rect.y + rect.height)
          {
            double dy = circle.getY() - (rect.y + rect.height);
            if (! (Math.sqrt((dx * dx) + (dy * dy)) <= circle.getRadian()))
            {
              hit = false;
            }
          }
        }
        else if (circle.getX() >= rect.x + rect.width)
        {
          double dx = circle.getX() - (rect.x + rect.width);
          if (circle.getY() <= rect.y)
          {
            double dy = circle.getY() - rect.y;
            if (! (Math.sqrt((dx * dx) + (dy * dy)) <= circle.getRadian()))
            {
              hit = false;
            }
          }
          else if (circle.getY() >= rect.y + rect.height)
          {
            double dy = circle.getY() - (rect.y + rect.height);
            if (! (Math.sqrt((dx * dx) + (dy * dy)) <= circle.getRadian()))
            {
              hit = false;
            }
          }
        }
      }
      else
      {
        hit = false;
      }
    }
    else
    {
      hit = false;
    }
    
    return hit;
  }
  
  /**
   * Centres closer than or equal to the sum of both radii collide, so circles that only touch
   * count as a hit.
   */
  public static boolean hitCheck(final Circle circle1, final Circle circle2)
  {
    final double dx = circle1.getX() - circle2.getX();
    final double dy = circle1.getY() - circle2.getY();
    return Math.sqrt((dx * dx) + (dy * dy)) <= circle1.getRadian() + circle2.getRadian();
  }

  /**
   * Returns true on the first touch point overlapping position; an empty map gives false.
   */
  public static boolean hitCheck(BasicPosition position, HashMap<Integer, BasicPosition> touchMap) {
    for (Map.Entry<Integer, BasicPosition> item: touchMap.entrySet()){
      if (hitCheck(position, item.getValue())){
        return true;
      }
    }
    return false;
  }
  
  /**
   * Each WorldPosition is taken as bottom-centre anchored: the x position is the horizontal middle
   * and the y position is the bottom. Example: x 100, width 20, y 50, height 30 gives left 90 and
   * top 20 before the inclusive test.
   */
  public static boolean hitCheck(WorldPosition rect1, WorldPosition rect2)
  {
    boolean hitCheck = false;
    
    if (rect1 != null && rect2 != null)
    {
      if (rect1.getWidth() > 0 && rect2.getWidth() > 0 && rect1.getHeight() > 0 && rect2.getHeight() > 0)
      {
        final double x1 = rect1.getXPosition() - (rect1.getWidth() / 2);
        final double y1 = rect1.getYPosition() - rect1.getHeight();
        final double width1 = rect1.getWidth();
        final double height1 = rect1.getHeight();
        
        final double x2 = rect2.getXPosition() - (rect2.getWidth() / 2);
        final double y2 = rect2.getYPosition() - rect2.getHeight();
        final double width2 = rect2.getWidth();
        final double height2 = rect2.getHeight();

        hitCheck = hitCheck(x1, y1, width1, height1, x2, y2, width2, height2);
      }
    }
    
    return hitCheck;
  }

  // Returns the relative position (0..1) of the touch point inside placement, stored in xSpeed/ySpeed
  public static BasicPosition getPart(BasicPosition placement, BasicPosition opponent) {
    BasicPosition part = null;
    if (opponent .getX() >= placement.getX() && opponent .getX() <= placement.getX() + placement.getWidth()){
      if (opponent .getY() >= placement.getY() && opponent .getY() <= placement.getY() + placement.getHeight()){
        double xPart = (opponent .getX() - placement.getX()) / placement.getWidth();
        double yPart = (opponent .getY() - placement.getY()) / placement.getHeight();
        part = new BasicPosition(0,0);
        part.setxSpeed(xPart);
        part.setySpeed(yPart);
      }
    }
    return part;
  }

  /**
   * Stops at the first touch point inside placement. HashMap iteration order decides which is used
   * when several are inside. Returns null if none is inside.
   */
  public static BasicPosition getPart(BasicPosition placement, HashMap<Integer, BasicPosition> touchMap) {
    BasicPosition part = null;
    for (Map.Entry<Integer, BasicPosition> item: touchMap.entrySet()) {
      BasicPosition opponent = item.getValue();
      if (opponent .getX() >= placement.getX() && opponent .getX() <= placement.getX() + placement.getWidth()) {
        if (opponent .getY() >= placement.getY() && opponent .getY() <= placement.getY() + placement.getHeight()) {
          double xPart = (opponent .getX() - placement.getX()) / placement.getWidth();
          double yPart = (opponent .getY() - placement.getY()) / placement.getHeight();
          part = new BasicPosition(0,0);
          part.setxSpeed(xPart);
          part.setySpeed(yPart);
          break;
        }
      }
    }
    return part;
  }

  /**
   * Inclusive interval overlap, split by which box starts first on each axis: if box 1 starts at
   * or before box 2, box 1's far edge must reach box 2's start, and otherwise box 2's far edge
   * must reach box 1's start.
   */
  private static boolean hitCheck(double x1, double y1, double width1, double height1, double x2, double y2, double width2, double height2)
  {
    boolean hitCheck = false;

    if (x1 <= x2 && x1 + width1 >= x2) {
      if (y1 <= y2 && y1 + height1 >= y2) {
        hitCheck = true;
      } else if (y2 < y1 && y2 + height2 >= y1) {
        hitCheck = true;
      }
    } else if (x2 < x1 && x2 + width2 >= x1) {
      if (y1 <= y2 && y1 + height1 >= y2) {
        hitCheck = true;
      } else if (y2 < y1 && y2 + height2 >= y1) {
        hitCheck = true;
      }
    }

    return hitCheck;
  }
}
