/*
 * Tests whether one given reference is null.
 */
package se.norrodor.util;

public class Compare {
    public static final boolean isNull(Object object) {
        return (object == null);
    }
}
