package androidx.emoji2.text;

import android.opengl.GLES20;
import android.util.Log;

import wallpaper.FullModel;

/**
 * Base of the scene's shaders: b() sets the vertex source (b) and the fragment source (c),
 * compile() builds the program, and c() then looks its handles up with d(attribute) and
 * e(uniform).
 */
public abstract class g_2 {
    public String b;
    public String c;
    public int program;

    public abstract void b();

    public abstract void c();

    public final int d(String attribute) {
        return GLES20.glGetAttribLocation(this.program, attribute);
    }

    public final int e(String uniform) {
        return GLES20.glGetUniformLocation(this.program, uniform);
    }

    public final void use() {
        GLES20.glUseProgram(this.program);
    }

    /**
     * Compiles both sources and links them into program. A failed compile or link is logged, and
     * the program stays as GL made it.
     */
    public final void compile() {
        b();
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, load(GLES20.GL_VERTEX_SHADER, this.b));
        GLES20.glAttachShader(program, load(GLES20.GL_FRAGMENT_SHADER, this.c));
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e("Shader", getClass().getSimpleName() + " link: " + GLES20.glGetProgramInfoLog(program));
        }
        this.program = program;
        a("link " + getClass().getSimpleName());
        c();
    }

    public static int load(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e("Shader", "compile: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    /** Drains and reports pending GL errors, as FullModel.checkGlError does. */
    public static void a(String op) {
        FullModel.checkGlError(op);
    }
}
