package com.google.android.gms.internal.ads;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import wallpaper.BaseRenderer;

/**
 * The settings mark that the preview shows: b its texture, c its quad (3 position and 2 texture
 * floats a vertex, four vertices for a strip), d the renderer, e the ortho matrix. In the ortho
 * box of the draw (y from -1.5 to 0.5) the quad is centred a quarter down the screen, and its
 * half size of 0.09 is 0.045 of the height, where WallpaperEngine takes a preview tap.
 */
public final class wc {
    public int b;
    public final FloatBuffer c;
    public final BaseRenderer d;
    public final float[] e = new float[16];

    public wc(BaseRenderer renderer) {
        this.d = renderer;
        float s = 0.09f;
        float[] quad = {
                -s, -s, -5.0f, 0.0f, 1.0f,
                 s, -s, -5.0f, 1.0f, 1.0f,
                -s,  s, -5.0f, 0.0f, 0.0f,
                 s,  s, -5.0f, 1.0f, 0.0f,
        };
        this.c = ByteBuffer.allocateDirect(quad.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.c.put(quad).position(0);
        this.b = -1;
    }
}
