/*
 * Run-length encodes a string split into chunks of LENGTH characters, and reverses the encoding.
 * compress replaces three or more equal consecutive chunks with "$", a two-digit count and the
 * chunk, and keeps shorter runs literal. decompress reads that format back with the same LENGTH.
 */
package se.norrodor.util;

public class StringCompressorUtil {
    public static String compress(String preCompressed, int LENGTH) {
        StringBuilder compressed = new StringBuilder();
        String currentString = "";
        int counter = 0;

        // Strings no longer than two chunks are returned unchanged. With LENGTH 2, "ababab"
        // becomes "$03ab".
        if(preCompressed.length() > 2*LENGTH) {
            for(int i = 0; i <= preCompressed.length()-LENGTH; i += LENGTH) {
                if(currentString.length() == 0) {
                    currentString = preCompressed.substring(i, i+LENGTH);
                    counter = 1;
                }
                else if(preCompressed.substring(i, i+LENGTH).equals(currentString)) {
                    counter++;

                    // Runs are flushed at 99 so the count always fits in two digits; the next
                    // equal chunk then starts a fresh run.
                    if(counter >= Math.pow(10.0, 2.0)-1) {
                        compressed.append(compressPart(currentString, counter));
                        currentString = "";
                        counter = 0;
                    }
                }
                else if(!preCompressed.substring(i, i+LENGTH).equals(currentString)) {
                    compressed.append(compressPart(currentString, counter));
                    counter = 1;
                    currentString = preCompressed.substring(i, i+LENGTH);
                }
            }

            compressed.append(compressPart(currentString, counter));
            // Trailing characters that do not fill a whole chunk are copied through unchanged.
            compressed.append(preCompressed.substring(preCompressed.length() - preCompressed.length() % LENGTH));

            preCompressed = compressed.toString();
        }

        return preCompressed;
    }

    private static String compressPart(String oldPart, int counter) {
        // Runs of one or two chunks are written out literally, and longer runs become a marker.
        if(counter <= 2) {
            StringBuilder toAdd = new StringBuilder();

            for(int i = 0; i < counter; i++) {
                toAdd.append(oldPart);
            }

            return toAdd.toString();
        }

        else return "$"+getNumber(counter)+oldPart;
    }

    private static String getNumber(int number) {
        String value;

        // Counts below 10 get a leading zero so decompress can always read exactly two digits.
        if(number < 10) value = "0"+number;
        else value = ""+number;

        return value;
    }

    public static String decompress(String postCompressed, int LENGTH) {
        StringBuilder decompressed = new StringBuilder();

        // A marker token is 3+LENGTH characters long; the extra 3 added inside the loop, plus the
        // loop's own LENGTH step, skips the whole token. A literal chunk advances by LENGTH, and
        // the last chunk may be shorter.
        for(int i = 0; i < postCompressed.length(); i += LENGTH) {
            if(postCompressed.substring(i).startsWith("$")) {
                //First indicate that the following part is a packed part, then comes the number of loops and the part
                String temp = postCompressed.substring(i, i+3+LENGTH);
                int length = Integer.parseInt(temp.substring(1, 3));
                String value = temp.substring(3, 3+LENGTH);

                for(int j = 0; j < length; j++) {
                    decompressed.append(value);
                }

                i += 3;
            }
            else {
                decompressed.append(postCompressed.substring(i, Math.min(i+LENGTH, postCompressed.length())));
            }
        }

        return decompressed.toString();
    }
}
