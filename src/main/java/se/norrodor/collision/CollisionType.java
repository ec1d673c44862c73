/*
 * Names the kinds of surface a collision can report, with sided variants.
 */
package se.norrodor.collision;

public enum CollisionType {
	GROUND,
	CEILING,
	WALL,
  LEFT_WALL,
  RIGHT_WALL,
	EDGE,
  LEFT_EDGE,
  RIGHT_EDGE;
	
}
