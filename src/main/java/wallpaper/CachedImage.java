package wallpaper;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;

/** The buffer area cache for PNGs. */
public final class CachedImage {
	/**
	 * The InputStream for the original image files.
	 */
	public ByteArrayInputStream stream;
	
	/**
	 * Set only for "-decoded" entries; width, height and both formats describe it for
	 * glTexImage2D.
	 */
	public ByteBuffer pixels;
	public int width;
	public int height;
	public int internalFormat;
	public int format;
}
