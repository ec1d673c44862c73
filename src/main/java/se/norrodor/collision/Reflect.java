/*
 * Reflects a Position's velocity off a surface. The incoming velocity becomes an angle, the
 * surface slope becomes a normal angle, the angle is mirrored about that normal, and the damped
 * speed is split back into integer x and y speeds.
 */
package se.norrodor.collision;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;

public class Reflect
{
  private static double PI = Math.PI;
  
  /**
   * The ground is flat (both ends 0), so the normal is 0 and outAngle is just -inAngle. Example:
   * speed (3,4) with a bounce of 0.5 gives an inAngle of about -0.64 and a speed of 2.5, so the
   * new speeds are (1,-2) after truncation.
   */
  public static void bounce(Position player, NewLevel map)
  {
    final double yGroundStart = 0;
    final double yGroundEnd = 0;
    final double xGround = NewTile.TILE_SIZE - 1;
    
    double inAngle = getInAngleOnPlaneGround(player .getxSpeed(), player .getySpeed());
    double normal = getNormal(yGroundEnd, yGroundStart, xGround);
    double inAngle2 = getInAngle(inAngle, normal);
    double outAngle = normal - inAngle2;
    double newSpeed = getNewSpeed(player .getxSpeed(), player .getySpeed());
    newSpeed *= player .getBounce();
    
    // A damped speed below 1 ends the bounce: vertical speed is cleared and the player is marked
    // as not in the air, while the x speed is left as it was.
    if (newSpeed < 1)
    {
      player .setySpeed(0);
      player .setInAir(false);
    }
    else
    {
      player .setxSpeed(getNewX(outAngle, newSpeed));
      player .setySpeed(getNewY(outAngle, newSpeed));
    }
  }
  
  /**
   * Same flat-surface reflection, but with a fixed 0.8 damping. A speed below 1 sets both speed
   * components to 0 rather than landing the player.
   */
  public static void bounceCeiling(Position player, int height, NewLevel map)
  {
    final double yGroundStart = 0;
    final double yGroundEnd = 0;
    final double xGround = NewTile.TILE_SIZE - 1;
    
    double inAngle = getInAngleOnPlaneGround(player .getxSpeed(), player .getySpeed());
    double normal = getNormal(yGroundEnd, yGroundStart, xGround);
    double inAngle2 = getInAngle(inAngle, normal);
    double outAngle = normal - inAngle2;
    double newSpeed = getNewSpeed(player .getxSpeed(), player .getySpeed());
    newSpeed *= 0.8;
    
    if (newSpeed < 1)
    {
      newSpeed = 0;
    }
    
    player .setxSpeed(getNewX(outAngle, newSpeed));
    player .setySpeed(getNewY(outAngle, newSpeed));
  }
  
  /**
   * A flat surface gives PI/2. Example: a rise of 10 over 10 gives PI/2 - PI/4.
   */
  public static double getGroundAngle(double yGroundStart, double yGroundEnd, double xGround)
  {
    double groundAngle = PI / 2;
    
    if (yGroundStart < yGroundEnd)
    {
      double yGround = yGroundEnd - yGroundStart;
      groundAngle = (PI / 2) - Math.atan(yGround / xGround);
    }
    else if (yGroundStart > yGroundEnd)
    {
      double yGround = yGroundStart - yGroundEnd;
      groundAngle = -(PI / 2) + Math.atan(yGround / xGround);
    }
    
    return groundAngle;
  }
  
  public static double getInAngle(double inAngle, double normal)
  {
    return inAngle - normal;
  }
  
  /**
   * Zero x speed gives angle 0 for a ySpeed of 0 or more and PI for a negative ySpeed, so the
   * reflected speed then points against ySpeed.
   */
  public static double getInAngleOnPlaneGround(double xPlayerSpeed, double yPlayerSpeed)
  {
    double playerAngle = 0;
    
    if (xPlayerSpeed > 0)
    {
      playerAngle = -(PI / 2) + Math.atan(yPlayerSpeed / xPlayerSpeed);
    }
    else if (xPlayerSpeed < 0)
    {
      playerAngle = (PI / 2) - Math.atan(yPlayerSpeed / -xPlayerSpeed);
    }
    else if (yPlayerSpeed < 0)
    {
      playerAngle = PI;
    }
    
    return playerAngle;
  }
  
  public static double getNewSpeed(double xPlayerSpeed, double yPlayerSpeed)
  {
    return Math.sqrt((xPlayerSpeed * xPlayerSpeed) + (yPlayerSpeed * yPlayerSpeed));
  }
  
  /**
   * The cast truncates toward zero, so a speed component below 1 in size becomes 0.
   */
  public static int getNewX(double angle, double newSpeed)
  {
    return (int) (Math.sin(angle) * newSpeed);
  }
  
  public static int getNewY(double angle, double newSpeed)
  {
    // Negated cosine, so an angle of 0 maps to a negative y speed.
    return (int) (-Math.cos(angle) * newSpeed);
  }
  
  /**
   * Rising ground (start below end) gives a negative angle, falling ground gives a positive one,
   * and flat ground gives 0.
   */
  public static double getNormal(double yGroundStart, double yGroundEnd, double xGround)
  {
    double yGround;
    double normal = 0;
    
    if (yGroundStart < yGroundEnd)
    {
      yGround = yGroundEnd - yGroundStart;
      normal = -Math.atan(yGround / xGround);
    }
    else if (yGroundStart > yGroundEnd)
    {
      yGround = yGroundStart - yGroundEnd;
      normal = Math.atan(yGround / xGround);
    }
    
    return normal;
  }
}
