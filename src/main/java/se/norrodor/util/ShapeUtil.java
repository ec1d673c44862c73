/*
 * Scales a rectangle in place so its longer side becomes maxSideSize, keeping the aspect ratio,
 * and returns the same object.
 */
package se.norrodor.util;

import java.awt.Rectangle;

public class ShapeUtil {
    public static final Rectangle resizeRectangle(Rectangle rect, double maxSideSize) {
        double reformer;
        
        if(rect.getWidth() >= rect.getHeight()) {
            reformer = maxSideSize/rect.getWidth();
        }
        else {
            reformer = maxSideSize/rect.getHeight();
        }
        
        // Compound assignment truncates back to int: 200x100 with maxSideSize 50 becomes 50x25.
        rect.width *= reformer;
        rect.height *= reformer;
        
        return rect;
    }
}
