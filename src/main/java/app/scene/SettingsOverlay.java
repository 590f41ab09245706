/*
 * Builds the vertex buffer of a small textured square for the settings mark, and keeps it with the
 * renderer, a matrix and a texture handle that starts at -1.
 */
package app.scene;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import wallpaper.BaseRenderer;

/**
 * The settings mark that the preview shows: its texture, its quad (3 position and 2 texture
 * floats a vertex, four vertices for a strip), the renderer and the ortho matrix. In the ortho
 * box of the draw (y from -1.5 to 0.5) the quad is centred a quarter down the screen, and its
 * half size of 0.09 is 0.045 of the height, where WallpaperEngine takes a preview tap.
 */
public final class SettingsOverlay {
    public int texture;
    public final FloatBuffer quad;
    public final BaseRenderer renderer;
    public final float[] matrix = new float[16];

    public SettingsOverlay(BaseRenderer renderer) {
        this.renderer = renderer;
        float s = 0.09f;
        // The strip order is bottom-left, bottom-right, top-left, top-right; v is 1 on the bottom
        // edge and 0 on the top, so the first image row lands on top.
        float[] quad = {
                -s, -s, -5.0f, 0.0f, 1.0f,
                 s, -s, -5.0f, 1.0f, 1.0f,
                -s,  s, -5.0f, 0.0f, 0.0f,
                 s,  s, -5.0f, 1.0f, 0.0f,
        };
        this.quad = ByteBuffer.allocateDirect(quad.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.quad.put(quad).position(0);
        this.texture = -1;
    }
}
