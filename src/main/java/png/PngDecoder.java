/*
 * Wraps a PNGDecoder so callers pass int format codes. The constructor reads the header and caches
 * width and height, decideFormat asks the decoder which format suits the image, and decode fills a
 * buffer in the chosen format.
 */
package png;

import de.matthiasmann.twl.utils.PNGDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import format.PngFormat;

/**
 * PNGDecoder with its formats as int codes: a code is the decoder's Format ordinal + 1
 * (1 ALPHA, 2 LUMINANCE, 3 LUMINANCE_ALPHA, 4 RGB, 5 RGBA, 6 BGRA, 7 ABGR).
 */
public final class PngDecoder {
    private final PNGDecoder decoder;
    public final int width;
    public final int height;

    /** Reads the header; the stream must stay open until decode. */
    public PngDecoder(InputStream input) throws IOException {
        decoder = new PNGDecoder(input);
        width = decoder.getWidth();
        height = decoder.getHeight();
    }

    /** The code of the format that best fits the image, given the code asked for. */
    public final int decideFormat(int format) {
        // Code 4 indexes values()[3]; a code of 0, or one past the last value, throws
        // ArrayIndexOutOfBoundsException.
        return decoder.decideTextureFormat(PNGDecoder.Format.values()[PngFormat.ordinal(format)]).ordinal() + 1;
    }

    /** Decodes the image into buffer, stride bytes a row, in the format of the given code. */
    public final void decode(ByteBuffer buffer, int stride, int format) throws IOException {
        decoder.decode(buffer, stride, PNGDecoder.Format.values()[PngFormat.ordinal(format)]);
    }
}
