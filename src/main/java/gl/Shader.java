/*
 * Compiles a GLSL program from two sources and resolves its variable locations. A subclass
 * supplies the sources in setSources and reads the locations in findHandles. compile calls them in
 * that order around the GL work, so all of them need a current GL context. The handles are GL
 * locations that belong to program alone.
 */
package gl;

import android.opengl.GLES20;
import android.util.Log;

import wallpaper.FullModel;

/**
 * Base of the scene's shaders: setSources() sets the vertex and the fragment source, compile()
 * builds the program, and findHandles() then looks its handles up with attribute() and uniform().
 */
public abstract class Shader {
    public String vertexSource;
    public String fragmentSource;
    public int program;

    public abstract void setSources();

    public abstract void findHandles();

    /**
     * Returns -1 when the name is not an active attribute, as glGetAttribLocation does.
     */
    public final int attribute(String attribute) {
        return GLES20.glGetAttribLocation(this.program, attribute);
    }

    public final int uniform(String uniform) {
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
        setSources();
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, load(GLES20.GL_VERTEX_SHADER, this.vertexSource));
        GLES20.glAttachShader(program, load(GLES20.GL_FRAGMENT_SHADER, this.fragmentSource));
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e("Shader", getClass().getSimpleName() + " link: " + GLES20.glGetProgramInfoLog(program));
        }
        this.program = program;
        checkGlError("link " + getClass().getSimpleName());
        // Runs only after program is set, since attribute and uniform look up locations in
        // this.program.
        findHandles();
    }

    /**
     * Returns the shader handle even when compilation failed, so both shaders are still attached
     * and the failure also shows at link.
     */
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
    public static void checkGlError(String op) {
        FullModel.checkGlError(op);
    }
}
