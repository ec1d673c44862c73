/*
 * Converts between integers and fixed-width base-36 digit strings, using the digits 0-9 then
 * uppercase A-Z, built once into BASE_VALUES when the class loads. getBase36Value encodes a
 * number. getIntFromBase36CharArray decodes one group of digits, and getIntArrayFromString splits
 * a string into equal groups and decodes each group through it. Two deprecated methods pack and
 * unpack a number as two characters weighted by 94.
 */
package se.norrodor.util;

import java.util.ArrayList;

public class Base36Util {
    private static final int BASE = 36;
    private static final int CHARACTER_A = 65;
    public final static int BASE_LENGTH = 2;
    private static final int NUMBER_0 = 48;
    private static final int NUMERIC_VALUES = 10;
    private static final int ALPHABETICAL_VALUES = 26;

    /**
     * Index i holds the digit for value i, so BASE_VALUES[28] is 'S'; getCharValue searches this
     * table to decode.
     */
    private final static char[] BASE_VALUES = getBaseValues();

    public static final char[] getBase36Value(int value, int length) {
        int[] values = new int[length];

        int i = 0;

        for(i = 0; i < values.length; i++) {
            values[i] = 0;
        }

        // The whole value starts in the last digit, and the loop below carries any excess leftward
        // by repeated subtraction. A carry out of index 0 is dropped, so the result is value
        // modulo 36^length. For value 100 and length 2, the digits become 2 and 28, giving "2S".
        values[length-1] = value;

        for(i = length-1; i >= 0; i--) {
            while(values[i] >= BASE) {
                values[i] -= BASE;
                if(i-1 >= 0) {
                    values[i-1] += 1;
                }
            }
        }

        char[] base36value = new char[length];

        for(i = 0; i < length; i++) {
            base36value[i] = BASE_VALUES[values[i]];
        }

        return base36value;
    }

    public static final ArrayList<Short> getIntArrayFromString(String string, int baseLength) {
        ArrayList<Short> array = null;

        // A length not divisible by baseLength logs the string and returns null rather than a
        // partial list. For "0A1B" with group size 2, the result is [10, 47].
        if(string.length() % baseLength != 0) {
            Logger.warning("String: " + string);
            Logger.warning("Length: " + string.length());
        }
        else {
            array = new ArrayList<Short>();

            for(int i = 0; i <= string.length()-baseLength; i += baseLength) {
                String valueString = string.substring(i, i+baseLength);

                short value = (short)getIntFromBase36CharArray(valueString.toCharArray());
                array.add(value);
            }
        }

        return array;
    }

    public static final int getIntFromBase36CharArray(char[] base36value) {
        int value = 0;
        int currentBase = 1;

        for(int i = base36value.length-1; i >= 0; i--) {
            value += getCharValue(base36value[i])*currentBase;
            currentBase *= BASE;
        }

        return value;
    }

    private static int getCharValue(char c) {
        int value = 0;

        // Linear search; a character that is not among the 36 digits, lowercase letters included,
        // counts as 0.
        for(int i = 0; i < BASE_VALUES.length; i++) {
            if(c == BASE_VALUES[i]) {
                value = i;
                break;
            }
        }

        return value;
    }

    private static final char[] getBaseValues() {
        char[] baseValues = new char[BASE];

        for(int i = 0; i < NUMERIC_VALUES; i++) {
            char value = (char)(i + NUMBER_0);
            
            baseValues[i] = value;
        }

        for(int i = 0; i < ALPHABETICAL_VALUES; i++) {
            char value = (char)(i + CHARACTER_A);

            baseValues[i+NUMERIC_VALUES] = value;
        }

        return baseValues;
    }
    
    @Deprecated
    public static final int convertStringToBase94(String string) {
        int number;
        char[] temp = new char[2];
        
        string.getChars(0, 2, temp, 0);
        
        // Both characters share this offset, and the first is then weighted by 94;
        // convertBase94ToString splits the number the same way.
        int substract = 33+128;
        number = ((int)temp[0])-substract;
        number *= 94;
        number += ((int)temp[1])-substract;

        return number;
    }
    
    @Deprecated
    public static final String convertBase94ToString(int number) {
        char first, second;
        int temp = number;
        
        first = (char)(temp/94);
        temp -= first*94;
        
        first += 33+128;
        second = (char)(temp+33+128);
        
        return ""+first+second;
    }
}
