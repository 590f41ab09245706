/*
 * Loads a model's index and vertex bytes from two asset files into direct little-endian buffers
 * and uploads each one to a new GL buffer object. reloadOrCreate goes through loadBuffers, which
 * calls loadResourceToBuffer once per file. The bytes are kept so that a reload can upload them
 * again without reading the assets. A handle of -1 marks something that is deleted or not set.
 */
package wallpaper;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import util.ResourceNames;

/**
 * Vertex and index buffers of a model loaded from assets, together with its texture handles.
 */
public final class FullModel {
	public String modelName;
	
	/**
	 * CPU copies of the index and vertex bytes; loadBuffers passes them back in so a reload reuses
	 * them, and drops them when the model name changes.
	 */
	public ByteBuffer indexData;
	public ByteBuffer strideData;
	
	/**
	 * Byte size of the index file divided by 2 and then by 3, set in loadBuffers.
	 */
	public int indexCount;
	
	/**
	 * GL buffer names, set to -1 by releaseTextures, which deletes the pair only when both are
	 * set.
	 */
	public int indexBuffer;
	public int vertexBuffer;

	/**
	 * Texture handles; reloadOrCreate sets them to -1 for a new model, and releaseTextures deletes
	 * each one that is set.
	 */
	public int texture1;
	public int texture2;
	public int texture3;
	public int texture4;
	
	/**
	 * Drains the GL error queue and logs each error; GL_INVALID_FRAMEBUFFER_OPERATION is skipped,
	 * and any other error throws at once, leaving later queued errors unread.
	 */
	public static void checkGlError(String op) {
		int error;
		while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
			Log.e("Model Loader", op + ": glError " + error);
			
			// Keep draining the error queue on an invalid framebuffer operation
			if (error == GLES20.GL_INVALID_FRAMEBUFFER_OPERATION)
				continue;
			
			throw new RuntimeException(op + ": glError " + error);
		}
	}
	
	public final void bindBuffers() {
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vertexBuffer);
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, this.indexBuffer);
	}
	
	public final void releaseTextures() {
		if ((this.vertexBuffer != -1) && (this.indexBuffer != -1)) {
			int[] temp = {this.vertexBuffer, this.indexBuffer};
			GLES20.glDeleteBuffers(temp.length, temp, 0);
			
			this.vertexBuffer = -1;
			this.indexBuffer = -1;
		}
		
		if (this.texture1 != -1) {
			GLES20.glDeleteTextures(1, new int[] {this.texture1}, 0);
			this.texture1 = -1;
		}
		
		if (this.texture2 != -1) {
			GLES20.glDeleteTextures(1, new int[] {this.texture2}, 0);
			this.texture2 = -1;
		}
		
		if (this.texture3 != -1) {
			GLES20.glDeleteTextures(1, new int[] {this.texture3}, 0);
			this.texture3 = -1;
		}
		
		if (this.texture4 != -1) {
			GLES20.glDeleteTextures(1, new int[] {this.texture4}, 0);
			this.texture4 = -1;
		}
	}
	
	/**
	 * A null model gets a fresh instance, while a given model is reloaded under its own stored
	 * modelName, so the modelName argument is used only in the null case.
	 */
	public static FullModel reloadOrCreate(FullModel model, Context context, String modelName) {
		FullModel result;
		
		if (model == null) {
			result = new FullModel();
			result.loadBuffers(context, modelName);
			
			result.texture1 = -1;
			result.texture2 = -1;
			result.texture3 = -1;
			result.texture4 = -1;
		} else {
			result = model;
			result.loadBuffers(context, model.modelName);
		}
		
		return result;
	}
	
	public static ByteBuffer loadResourceToBuffer(Context context, int target, String assetName, int[] result, ByteBuffer previousBuffer) {
		ByteBuffer buffer = previousBuffer;
		
		try {
			// A non-null previous buffer is reused as it is and the asset is not read again; only
			// the GL buffer is created anew.
			if ((buffer == null)) {
				final InputStream file = context.getAssets().open(assetName);
				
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

				final byte[] bytes = os.toByteArray();
				buffer = ByteBuffer.allocateDirect(bytes.length).order(ByteOrder.LITTLE_ENDIAN);
				buffer.put(bytes).position(0);
				
				file.close();
			}
			
			// result[1] gets the byte size and result[0] the new GL buffer name; if opening the
			// asset throws, both stay unchanged and null is returned.
			result[1] = buffer.capacity();
			
			final int[] auxBuffers = {0};
			GLES20.glGenBuffers(1, auxBuffers, 0);
			checkGlError("loadResourceToBuffer " + assetName + " -- glGenBuffers");
			
			result[0] = auxBuffers[0];
			GLES20.glBindBuffer(target, auxBuffers[0]);
			checkGlError("loadResourceToBuffer " + assetName + " -- glBindBuffer");
			GLES20.glBufferData(target, result[1], buffer, GLES20.GL_STATIC_DRAW);
			checkGlError("loadResourceToBuffer " + assetName + " -- glBufferData");
		} catch (IOException e) {
			Log.e("Model Loader", e + "");
			buffer = null;
		}
		
		return buffer;
	}
	
	public final void loadBuffers(Context context, String modelName) {
		final String base = modelName.replace(".bin", "");
			
		if (this.modelName != null && !this.modelName.equals(modelName)) {
			strideData = null;
			indexData = null;
		}

		int[] bufferResult = {0, 0};
		indexData = loadResourceToBuffer(context, GLES20.GL_ELEMENT_ARRAY_BUFFER,
				ResourceNames.concat(base, "-indices.bin"), bufferResult, indexData);
		indexBuffer = bufferResult[0];
		// For example, a 1,200-byte index file gives 600 shorts and 200.
		indexCount = bufferResult[1] / /*short =*/ 2 / /*triangle =*/3;

		// Reset so that a failed stride load leaves vertexBuffer at 0.
		bufferResult[0] = bufferResult[1] = 0;
		strideData = loadResourceToBuffer(context, GLES20.GL_ARRAY_BUFFER,
				ResourceNames.concat(base, "-strides.bin"), bufferResult, strideData);
		vertexBuffer = bufferResult[0];
		
		this.modelName = modelName;
	}
	
	@Override
	public final String toString() {
		return "FullModel{" +
				modelName +
				'}';
	}
}
