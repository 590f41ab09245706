/*
 * Turns a 1-based code into a 0-based index; 4 gives 3.
 */
package util;

/**
 * The time-of-day codes are ordinal + 1: night 1, dawn 2, day 3, dusk 4 as ordinals.
 */
public abstract class PngColorTypes {
    public static int ordinal(int code) {
        return code - 1;
    }
}
