/*
 * Numeric helpers for a game: stepping counters and values toward targets, turning angles the
 * shorter way round, distances and angles between positions, and tests of touch points against
 * image rectangles. Angles are radians, normally in [0, 2*PI), and come from the four-argument
 * getAngle, which the Position and WorldPosition overloads call after their null checks.
 * moveCloserTo turns such an angle into x and y speeds on the unit it is given.
 */
package se.norrodor.util;

import java.util.HashMap;
import java.util.Map;

import se.norrodor.collision.Collision;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.game.position.Position;
import se.norrodor.game_world.world_position.WorldPosition;

public class NumberUtil {
    public static final int tickDown(int integer) {
        int ret = integer-1;

        // Clamps at zero, so a countdown stops there: tickDown(0) returns 0.
        if(ret < 0) ret = 0;

        return ret;
    }

    public static final int getCloserToInteger(int destination, int value, int rate) {
        // A non-positive rate, or a value already at the destination, returns value unchanged.
        // Steps are clamped so they never overshoot: destination 10, value 8 and rate 5 give 10,
        // not 13.
        if(rate > 0 && value != destination) {
            if(value < destination) {
                value += rate;

                if(value > destination) value = destination;
            }
            else if(value > destination) {
                value -= rate;

                if(value < destination) value = destination;
            }
        }

        return value;
    }

    public static final double getCloserTo(double destination, double value, double rate) {
        // Same stepping and clamping as getCloserToInteger, applied to doubles.
        if(rate > 0 && value != destination) {
            if(value < destination) {
                value += rate;

                if(value > destination) value = destination;
            }
            else if(value > destination) {
                value -= rate;

                if(value < destination) value = destination;
            }
        }

        return value;
    }

    //Rotate closer to a target angle according to the speed the rotate-variable should approach the target-variable
    public static double rotateCloserTarget(double rotate, double target, double rate) {
        // Both angles are first wrapped into [0, 2*PI), so the comparisons below see a single
        // representation of each direction.
        while(rotate < 0) {
            rotate += Math.PI*2;
        }

        while(rotate >= Math.PI*2) {
            rotate -= Math.PI*2;
        }

        while(target < 0) {
            target += Math.PI*2;
        }

        while(target >= Math.PI*2) {
            target -= Math.PI*2;
        }

        if(rotate != target) {
            if(rotate > target) {
                // regDiff is the gap going down directly, and modDiff is the gap going up through
                // 2*PI. The smaller gap picks the turning direction, and a tie turns up.
                double regDiff = Math.abs(rotate-target);
                double modDiff = Math.abs(rotate-(Math.PI*2+target));

                if(regDiff < modDiff) {
                    rotate -= rate;

                    if(rotate < target) rotate = target;
                }
                else {
                    rotate += rate;

                    // Passing 2*PI wraps back to 0, and the result is then clamped at target. With
                    // rotate 6.0, target 0.5 and rate 1.0, modDiff is about 0.78, so rotate rises
                    // to 7.0, wraps to about 0.72 and is clamped to 0.5.
                    if(rotate >= Math.PI*2) {
                        rotate -= Math.PI*2;

                        if(rotate > target) rotate = target;
                    }
                }
            }
            else {
                // Mirror case where target lies above rotate: the direct path goes up, and the
                // other path goes down through 0 and wraps back below 2*PI.
                double regDiff = Math.abs(target-rotate);
                double modDiff = Math.abs(target-(Math.PI*2+rotate));

                if(regDiff < modDiff) {
                    rotate += rate;

                    if(rotate > target) rotate = target;
                }
                else {
                    rotate -= rate;

                    if(rotate < 0) {
                        rotate += Math.PI*2;

                        if(rotate < target) rotate = target;
                    }
                }
            }
        }

        return rotate;
    }

    public static final boolean isNear(Position source, Position destination, double maxDistance) {
        // Inclusive: a distance equal to maxDistance counts as near.
        double distance = getDistance(source, destination);
        return (distance <= maxDistance);
    }


    /**
     * Euclidean distance on getXPosition and getYPosition, whereas the WorldPosition getAngle
     * reads getYPositionNoZ.
     */
    public static final double getDistance(WorldPosition source, WorldPosition destination) {
        double xPos1, xPos2, yPos1, yPos2;

        xPos1 = source.getXPosition();
        xPos2 = destination.getXPosition();
        yPos1 = source.getYPosition();
        yPos2 = destination.getYPosition();

        double distance = Math.pow(xPos1-xPos2, 2.0) + Math.pow(yPos1-yPos2, 2.0);

        distance = Math.sqrt(distance);

        return distance;
    }

    /**
     * Same Euclidean distance, read through getX and getY.
     */
    public static final double getDistance(BasicPosition source, BasicPosition destination) {
        double xPos1, xPos2, yPos1, yPos2;

        xPos1 = source.getX();
        xPos2 = destination.getX();
        yPos1 = source.getY();
        yPos2 = destination.getY();

        double distance = Math.pow(xPos1-xPos2, 2.0) + Math.pow(yPos1-yPos2, 2.0);

        distance = Math.sqrt(distance);

        return distance;
    }

    /**
     * @return Distance in mathematical sense (square root of the sum of the squares of the differences of the two points' coordinates)
     */
    public static final double getDistance(Position source, Position destination) {
        double xPos1, xPos2, yPos1, yPos2;

        xPos1 = source.getXPosition();
        xPos2 = destination.getXPosition();
        yPos1 = source.getYPosition();
        yPos2 = destination.getYPosition();

        double distance = Math.pow(xPos1-xPos2, 2.0) + Math.pow(yPos1-yPos2, 2.0);

        distance = Math.sqrt(distance);

        return distance;
    }

    public static final double getNegatedValue(double value, boolean negate) {
        if(negate) value *= -1.0;

        return value;
    }

    public static final double getAngle(Position position, Position destination) {
        double angle = 0.0;

        // A null position on either side yields an angle of 0.0 instead of throwing.
        if(position != null && destination != null) {

            double fromX = position.getXPosition();
            double fromY = position.getYPosition();

            double toX = destination.getXPosition();
            double toY = destination.getYPosition();

            angle = NumberUtil.getAngle(fromX, fromY, toX, toY);
        }

        return angle;
    }

    public static final double getAngle(WorldPosition position, WorldPosition destination) {
        double angle = 0.0;
        
        if(position != null && destination != null) {

            double fromX = position.getXPosition();
            // Uses getYPositionNoZ, unlike the WorldPosition getDistance, which reads
            // getYPosition.
            double fromY = position.getYPositionNoZ();
            
            double toX = destination.getXPosition();
            double toY = destination.getYPositionNoZ();
            
            angle = NumberUtil.getAngle(fromX, fromY, toX, toY);
        }
        
        return angle;
    }
    
    /**
     * Returns the angle from (fromX, fromY) to (toX, toY), from 0 up to but not including 2*PI
     * From (1x,1y) to (2x,1y) equals 0 radians
     * From (1x,1y) to (1x,2y) equals PI/2 radians
     * From (1x,1y) to (0x,1y) equals PI radians
     * From (1x,1y) to (1x,0y) equals 3*PI/2 radians
     */
    public static final double getAngle(double fromX, double fromY, double toX, double toY) {

        double	deltaX = toX - fromX,
                deltaY = toY - fromY;

        double	angle, arcTan;

        // atan2 takes y first and returns values in [-PI, PI]. Negative results are shifted up by
        // 2*PI, so a point straight below, atan2(-1, 0) = -PI/2, becomes 3*PI/2.
        arcTan = Math.atan2(deltaY, deltaX);

        if (arcTan < 0.0) {
                angle = Math.PI*2.0 + arcTan;
        }
        else {
                angle = arcTan;
        }

        // Guards the [0, 2*PI) range, for instance when adding 2*PI to a tiny negative arctangent
        // rounds to exactly 2*PI.
        while(angle < 0) {
            angle += Math.PI*2;
        }

        while(angle >= Math.PI*2) {
            angle -= Math.PI*2;
        }

        return angle;
    }

    /**
     * Exercises the Position overload of getAngle with the four cases listed in its documentation,
     * printing each result.
     */
    public static void main(String[] args) {
        Position previous = new Position();
        Position current = new Position();
        double angle;

        previous.setX(1);
        previous.setY(1);

        current.setX(1);
        current.setY(0);

        angle = NumberUtil.getAngle(previous, current);
        System.out.println("" + angle);

        previous.setX(1);
        previous.setY(1);

        current.setX(1);
        current.setY(2);

        angle = NumberUtil.getAngle(previous, current);
        System.out.println("" + angle);

        previous.setX(1);
        previous.setY(1);

        current.setX(0);
        current.setY(1);

        angle = NumberUtil.getAngle(previous, current);
        System.out.println("" + angle);

        previous.setX(1);
        previous.setY(1);

        current.setX(2);
        current.setY(1);

        angle = NumberUtil.getAngle(previous, current);
        System.out.println("" + angle);
    }
    
    public static double addRotate(double rotate, double rotateSpeed) {
        double angle = (rotate+rotateSpeed);
        
        // Wraps by whole turns into [0, 2*PI]. The strict comparison leaves a sum of exactly 2*PI
        // unchanged.
        while(angle > Math.PI*2) {
            angle -= Math.PI*2;
        }
        
        while(angle < 0) {
            angle += Math.PI*2;
        }
        
        return angle;
    }

    public static BasicPosition getPart(BasicPosition image, BasicPosition touch) {
        BasicPosition part = null;

        // Edges count as inside, and a touch outside returns null. Otherwise the result is a new
        // BasicPosition at (0, 0) whose x and y speeds hold the touch's fraction of the width and
        // height: an image at x 10 with width 20 and a touch at x 15 give 0.25.
        if(touch.getX() >= image.getX() && touch.getX() <= image.getX() + image.getWidth()) {
            if(touch.getY() >= image.getY() && touch.getY() <= image.getY() + image.getHeight()) {
                double xPart, yPart;

                xPart = (touch.getX()-image.getX())/image.getWidth();
                yPart = (touch.getY()-image.getY())/image.getHeight();

                part = new BasicPosition(0.0, 0.0);
                part.setxSpeed(xPart);
                part.setySpeed(yPart);
            }
        }

        return part;
    }

    public static boolean hitCheck(BasicPosition touch, HashMap<Integer, BasicPosition> map) {
        boolean hit = false;

        // Stops at the first view that Collision.hitCheck accepts; an empty map gives false.
        for(Map.Entry<Integer, BasicPosition> entry : map.entrySet()) {
            BasicPosition view = entry.getValue();

            if(Collision.hitCheck(touch, view)) {
                hit = true;

                break;
            }
        }

        return hit;
    }

    public static BasicPosition getPart(BasicPosition touch, HashMap<Integer, BasicPosition> map) {
        BasicPosition view;

        // Returns the first non-null getPart result in the HashMap's iteration order, which is not
        // insertion order, or null when none matches.
        for(Map.Entry<Integer, BasicPosition> entry : map.entrySet()) {
            BasicPosition image = entry.getValue();

            view = NumberUtil.getPart(touch, image);

            if(view != null) return view;
        }

        return null;
    }
    
    public static void moveCloserTo(WorldPosition target, WorldPosition unit, double unitSpeed) {
    
        // A unit already on the target spot is stopped. Otherwise its speed vector points at the
        // target with length unitSpeed, so an angle of PI/2 gives an x speed of about 0 and a y
        // speed of unitSpeed.
        if(target.isInSameSpot(unit)) {
            unit.setXSpeed(0.);
            unit.setYSpeed(0.);
        }
        else {
            double angle = getAngle(unit, target);
            
            unit.setXSpeed(unitSpeed*Math.cos(angle));
            unit.setYSpeed(unitSpeed*Math.sin(angle));
        }
    }
}
