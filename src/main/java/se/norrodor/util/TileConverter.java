/*
 * Declares a program entry point whose main method does nothing.
 */
package se.norrodor.util;

public class TileConverter {
    public static void main(String[] args) {
    }
}
