/*
 * Small string helpers: formatName maps a 1-based format code through PngFormat to the decoder's
 * Format name, and concat joins an asset base and suffix unchanged.
 */
package util;

import de.matthiasmann.twl.utils.PNGDecoder;

import format.PngFormat;

/** Names of assets and PNG formats. */
public final class ResourceNames {

    /** The decoder's name of a PngDecoder format code, such as "RGB" for 4. */
    public static String formatName(int format) {
        return PNGDecoder.Format.values()[PngFormat.ordinal(format)].name();
    }

    /** An asset name from its base and suffix, such as "sun" and "-indices.bin". */
    public static String concat(String base, String suffix) {
        return base + suffix;
    }
}
