/*
 * Returns true as soon as any argument is null, and false otherwise, including when no arguments
 * are given.
 */
package se.norrodor.util;

public class NullCheckUtil {
    public static final boolean hasNull(Object ... argument) {
        // Despite its name, this flag turns true once a null is found.
        boolean noNull = false;

        for(Object object : argument) {
            if(object == null) {
                noNull = true;

                break;
            }
        }

        return noNull;
    }
}
