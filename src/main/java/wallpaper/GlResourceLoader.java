/*
 * Reads assets into memory and turns PNG assets into GL textures. getAssetStream and loadTexture
 * share streamCache: raw streams are stored under the asset name and decoded pixels under the name
 * plus "-decoded". textureIds maps each texture name to its GL handle. loadTexture returns a known
 * handle at once; otherwise it creates a texture, sets its parameters and uploads cached or
 * freshly decoded pixels. Neither map is created here, so both must be assigned before use, and GL
 * calls need a current context on the calling thread.
 */
package wallpaper;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;

import de.matthiasmann.twl.utils.PNGDecoder;

import format.PngFormat;
import png.PngDecoder;
import texture.TextureFilter;
import util.ResourceNames;

/**
 * Loads textures and asset streams from assets.
 * It keeps the streams of read assets and the pixels of decoded textures in memory.
 */
public final class GlResourceLoader {
	public boolean ready;

	public Context context;
	
	/**
	 * Size of the most recently decoded PNG; a decoded-cache hit in loadTexture leaves these
	 * unchanged.
	 */
	public int textureWidth;
	public int textureHeight;
	
	public HashMap streamCache;
	
	/**
	 * Same draining rule as FullModel.checkGlError: framebuffer-operation errors are skipped and
	 * any other error throws.
	 */
	public static void checkGlError(String op) {
		int error;
		while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
			Log.e("OpenGL Resources Loader", op + ": glError " + error);
			
			// Keep draining the error queue on an invalid framebuffer operation
			if (error == GLES20.GL_INVALID_FRAMEBUFFER_OPERATION)
				continue;
			
			throw new RuntimeException(op + ": glError " + error);
		}
	}
	
	/**
	 * Copies the stream in 1,024-byte chunks until read returns -1, then closes it; an IOException
	 * ends the copy and the bytes read so far are returned.
	 */
	public static byte[] readAllBytes(InputStream file) {
		final ByteArrayOutputStream os = new ByteArrayOutputStream();
		final byte[] buf = new byte[1024];
		try {
			do {
				final int count = file.read(buf);
				if (count == -1) break;

				os.write(buf, 0, count);
			} while (true);

			os.close();
			file.close();
		} catch (IOException ignored) {}
		
		return os.toByteArray();
	}
	
	public final ByteArrayInputStream getAssetStream(String assetName) {
		// Check whether the asset stream is already accessed during previous loads
		final HashMap cache = streamCache;
		// Each hit returns the same stream object reset to its start, so two callers holding it
		// share one read position.
		if (cache.containsKey(assetName)) {
			final CachedImage cachedAsset = (CachedImage)cache.get(assetName);
			cachedAsset.stream.reset();
			
			return cachedAsset.stream;
			
		} else {
			try {
				final InputStream file = this.context.getAssets().open(assetName);
				
				final CachedImage cachedAsset = new CachedImage();
				final byte[] bytes = readAllBytes(file);
				cachedAsset.stream = new ByteArrayInputStream(bytes);
				cache.put(assetName, cachedAsset);
				
				// A fresh ByteArrayInputStream has its mark at 0, so reset places it at the first
				// byte.
				cachedAsset.stream.reset();
				return cachedAsset.stream;
				
			} catch (IOException exception) {
				// On failure nothing is cached and null is returned, so the next call tries the
				// asset again.
				Log.e("OpenGL Resources Loader", "I/O error " + exception.getMessage());
				exception.printStackTrace();
				return null;
			}
		}
	}
	
	public HashMap textureIds;
	public final int loadTexture(String textureName, TextureFilter filter) {
		InputStream file = null;
		
		// A known name returns its stored handle without touching GL or the texture parameters.
		if (textureIds.containsKey(textureName))
			return (Integer)textureIds.get(textureName);
		
		final int[] textureHandle = new int[1];
		GLES20.glGenTextures(1, textureHandle, 0);
		
		final int handle = textureHandle[0];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handle);
		
		// Set filtering
		if (filter != null) {
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter.minFilter);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter.magFilter);
		} else {
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		}

		// Set wrapping mode
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

		try {
			// Check whether cached decoded pixels already exist
			final HashMap cache = this.streamCache;
			// For example, "sky.png" has its pixels cached under "sky.png-decoded".
			final String decodedTextureName = textureName + "-decoded";
			// Decoded pixels are looked up only when textureIds lacks the name, and they let an
			// image be uploaded again without decoding it.
			if (cache.containsKey(decodedTextureName)) {
				final CachedImage cachedTex = (CachedImage)cache.get(decodedTextureName);
				cachedTex.pixels.position(0);
				GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, cachedTex.internalFormat, cachedTex.width,
						cachedTex.height, 0, cachedTex.format, GLES20.GL_UNSIGNED_BYTE, cachedTex.pixels);
			} else {
				// Texture file not in cache, put into decoder
				final CachedImage cachedTex = new CachedImage();
				
				file = this.context.getAssets().open(textureName);
				final PngDecoder decoder = new PngDecoder(file);

				this.textureWidth = decoder.width;
				this.textureHeight = decoder.height;

				final int pngFormat = decoder.decideFormat(4);
				// The buffer holds the format's bytes per pixel and decoder.width times that per row.
				// For example, 256 × 128 in RGB gives 98,304 bytes.
				final int mod = PNGDecoder.Format.values()[PngFormat.ordinal(pngFormat)].getNumComponents();
				final int bufferStride = this.textureWidth * mod;
				
				// Only allocate direct if necessary
				if ((cachedTex.pixels != null) && cachedTex.pixels.capacity() >= (this.textureHeight * bufferStride)) {
					cachedTex.pixels.clear();
				} else {
					cachedTex.pixels = ByteBuffer.allocateDirect(this.textureHeight * bufferStride);
				}
				
				// Map the decoder's pixel format (by its position in the format list) to an OpenGL ES format.
				final int glFormat;
				switch (PngFormat.ordinal(pngFormat)) {
					case 0:
						glFormat = GLES20.GL_ALPHA;
						break;
					case 1:
						glFormat = GLES20.GL_LUMINANCE;
						break;
					case 2:
						glFormat = GLES20.GL_LUMINANCE_ALPHA;
						break;
					
					case 3:
						glFormat = GLES20.GL_RGB;
						break;
					case 4:
						glFormat = GLES20.GL_RGBA;
						break;
					case 5:
						// BGRA has no matching GLES20 format here, so it throws before anything is
						// decoded or uploaded.
						throw new UnsupportedOperationException("PNG format not supported: BGRA");
					
					default:
						throw new UnsupportedOperationException("PNG format not handled: " + ResourceNames.formatName(pngFormat));
				}

				decoder.decode(cachedTex.pixels, bufferStride, pngFormat);
				// flip sets the limit to the bytes the decoder wrote and the position to 0, so
				// glTexImage2D reads only that data.
				cachedTex.pixels.flip();
				cache.put(decodedTextureName, cachedTex);
				
				cachedTex.pixels.position(0);

				// Load texture into OpenGL
				cachedTex.format = cachedTex.internalFormat = glFormat;
				cachedTex.width = this.textureWidth;
				cachedTex.height = this.textureHeight;
				GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, cachedTex.internalFormat, cachedTex.width, cachedTex.height,
						0, cachedTex.format, GLES20.GL_UNSIGNED_BYTE, cachedTex.pixels);
				checkGlError("create texture");
			}
		} catch (IOException exception) {
			// On an I/O error the handle is still stored and returned below, bound to a texture
			// that has no image.
			exception.printStackTrace();
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException ignored) {}
			}
		}
		
		textureIds.put(textureName, handle);
		return handle;
	}
}
