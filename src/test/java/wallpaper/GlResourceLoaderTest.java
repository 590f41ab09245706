/*
 * Exercises GlResourceLoader under Robolectric, with a fresh context and empty caches for each
 * test. loadTexture decodes a PNG asset into a CachedImage stored in streamCache under the asset
 * name plus "-decoded", records its size, and keeps the GL handle in textureIds. getAssetStream
 * keeps one ByteArrayInputStream per asset and rewinds it each time it is handed out.
 */
package wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.opengl.GLES20;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import texture.TextureFilter;

@RunWith(RobolectricTestRunner.class)
public class GlResourceLoaderTest {
    final GlResourceLoader loader = new GlResourceLoader();

    @Before
    public void setUp() {
        loader.context = RuntimeEnvironment.getApplication();
        // New maps in every test, so no decoded image or handle carries over from an earlier test.
        loader.streamCache = new HashMap();
        loader.textureIds = new HashMap();
    }

    @Test
    public void decodesPngOnceAndCachesHandleAndPixels() {
        TextureFilter filter = new TextureFilter(6);
        filter.minFilter = filter.magFilter = GLES20.GL_NEAREST;
        int handle = loader.loadTexture("ramp_day.png", filter);
        assertEquals(8, loader.textureWidth);
        assertEquals(8, loader.textureHeight);
        CachedImage decoded = (CachedImage) loader.streamCache.get("ramp_day.png-decoded");
        assertEquals(GLES20.GL_RGB, decoded.format);
        // RGB takes three bytes a pixel: 8 × 8 × 3 = 192.
        assertEquals(8 * 8 * 3, decoded.pixels.limit());
        // The first pixel of the ramp is (200, 210, 190).
        assertEquals(200, decoded.pixels.get(0) & 0xff);
        // & 0xff reads the signed byte as 0 to 255; index 2 is the third channel of the first
        // pixel.
        assertEquals(190, decoded.pixels.get(2) & 0xff);

        // A second load, even with a null filter, returns the handle already kept.
        assertEquals(handle, loader.loadTexture("ramp_day.png", null));
        // With the handle forgotten, the cached pixels are uploaded again without opening the asset.
        loader.textureIds.clear();
        // With the handle gone and no context, the texture can only be uploaded from the decoded
        // image already held in streamCache.
        loader.context = null;
        loader.loadTexture("ramp_day.png", null);
        assertSame(decoded, loader.streamCache.get("ramp_day.png-decoded"));
    }

    @Test
    public void decodesPalettePngAsRgbaFourBytesAPixel() {
        loader.loadTexture("settings.png", null);
        CachedImage decoded = (CachedImage) loader.streamCache.get("settings.png-decoded");
        assertEquals(GLES20.GL_RGBA, decoded.format);
        // A palette PNG is expanded to RGBA: 32 × 32 × 4 = 4096 bytes.
        assertEquals(32 * 32 * 4, decoded.pixels.limit());
        // A transparent corner and the opaque disc at the centre.
        assertEquals(0, decoded.pixels.get(3) & 0xff);
        // (16 × 32 + 16) × 4 + 3 = 2115 is the alpha byte of the pixel at (16, 16).
        assertEquals(255, decoded.pixels.get((16 * 32 + 16) * 4 + 3) & 0xff);
    }

    @Test
    public void assetStreamIsSharedAndRewound() {
        ByteArrayInputStream stream = loader.getAssetStream("sun.png");
        int first = stream.read();
        stream.read();
        assertSame(stream, loader.getAssetStream("sun.png"));
        // Two reads moved the stream forward, but fetching it again rewinds it, so the first byte
        // is read again.
        assertEquals(first, stream.read());
        assertNull(loader.getAssetStream("missing.png"));
        // The missing asset returns null and adds no entry; only sun.png is cached.
        assertEquals(1, loader.streamCache.size());
    }
}
