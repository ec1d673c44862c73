/*
 * String helpers that trim space characters, strip leading zeros and left-pad numbers with zeros.
 * A null input gives null from removeSpaces and removeStartZeroes, but getZeroPadding pads it as
 * an empty string.
 */
package se.norrodor.util;

public class PaddingUtil {
    public static final String removeSpaces(String string) {
        String newString;

        if(string != null) {
            newString = string;

            // Only the ' ' character is removed, one per pass, front first; tabs stay, and an
            // all-space string ends as "".
            while(newString.length() >= 1) {
                if(newString.startsWith(" ")) {
                    newString = newString.substring(1);
                }
                else if(newString.endsWith(" ")) {
                    newString = newString.substring(0, newString.length()-1);
                }
                else break;
            }
        }
        else {
            newString = string;
        }

        return newString;
    }

    public static final String intToString(int n, int length) {
        StringBuilder string = new StringBuilder(""+n);
        String ret = "";

        // A negative length logs a warning and returns "".
        if(length < 0) Logger.warning("String can't be shorter than 0");

        else {
            // Zeros go on the left: intToString(7, 3) gives "007", and -5 gives "0-5". A longer
            // number is cut from the right, so 12345 with length 3 gives "123".
            if(string.length() < length) {
                for(int i = 0; i < length; i++) {
                    if(string.length() < length) {
                        string.insert(0, "0");
                    }
                }

                ret = string.toString();
            }
            else {
                ret = string.toString().substring(0, length);
            }
        }

        return ret;
    }

    public static final String removeStartZeroes(String numberString) {
        String returnString;

        if(numberString == null) returnString = null;
        else {
            returnString = new StringBuilder(numberString).toString();

            // Always leaves at least one character, so "000" becomes "0".
            while(returnString.startsWith("0") && returnString.length() > 1) {
                returnString = returnString.substring(1);
            }
        }

        return returnString;
    }

    public static String getZeroPadding(String string, int totalLength) {
        String ret = string;

        if(string == null) ret = "";

        // Pads to totalLength-1 characters: "7" with totalLength 3 gives "07".
        while(ret.length() < totalLength-1) {
            ret = "0" + ret;
        }

        return ret;
    }
}
