/*
 * Turns a 1-based format code into a 0-based index into the decoder's Format values; code 4 gives
 * 3.
 */
package format;

/** PngDecoder's format codes are the decoder's Format ordinal + 1. */
public final class PngFormat {

    /** The Format ordinal of a format code: 0..5 = ALPHA, LUMINANCE, LUMINANCE_ALPHA, RGB, RGBA, BGRA. */
    public static int ordinal(int format) {
        return format - 1;
    }
}
