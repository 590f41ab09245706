/*
 * One shader class for several variants. All variants share the textured vertex stage, which
 * multiplies each vertex by view_proj_matrix and passes its texture coordinate on; variant 1 swaps
 * in the fading trail fragment. compile picks the sources by variant, then findHandles stores the
 * locations. draw binds the model, points the attributes, uploads the matrix and issues the
 * indexed draw. Outside variant 1, positionHandle and vertexHandle share one location, and
 * mvpHandle always equals viewProjHandle.
 */
package gl;

import android.opengl.GLES20;

import java.util.Map;

import app.scene.Scene;
import wallpaper.BaseRenderer;
import wallpaper.FullModel;

/**
 * The variant picks the shader: 0 the ground traces, 1 the plane trails, 2 the settings overlay,
 * any other the textured base that BrightnessShader and PlaneBodyLitShader extend. The plane-trail
 * shader keeps its colour uniform in positionHandle and its position attribute in textureHandle.
 */
public class ShaderProgram extends Shader {
    public static final String TEXTURED_VERTEX = "precision highp float;\nattribute vec4 rm_Vertex;\nattribute vec2 rm_TexCoord0;\nuniform mat4 view_proj_matrix;\nvarying vec2 vTextureCoord;\n\nvoid main() {\n    gl_Position = view_proj_matrix * rm_Vertex;\n    vTextureCoord = rm_TexCoord0;\n}";
    public static final String TEXTURED_FRAGMENT = "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform sampler2D sTexture;\n\nvoid main() {\n    gl_FragColor = texture2D(sTexture, vTextureCoord);\n}";
    // The trail fades out along its length: u runs from 0 at the plane to 1 at the tail.
    public static final String TRAIL_FRAGMENT = "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform vec4 color;\n\nvoid main() {\n    gl_FragColor = vec4(color.rgb, color.a * (1.0 - vTextureCoord.x));\n}";

    public final int variant;
    public int positionHandle;
    public int vertexHandle;
    public int texCoordHandle;
    public int textureHandle;
    public int mvpHandle;
    public int viewProjHandle;

    public ShaderProgram(int variant) {
        this.variant = variant;
    }

    @Override
    public void setSources() {
        this.vertexSource = TEXTURED_VERTEX;
        // Only variant 1 changes the fragment stage; with it, a fragment at u 0.25 gets three
        // quarters of color.a.
        this.fragmentSource = this.variant == 1 ? TRAIL_FRAGMENT : TEXTURED_FRAGMENT;
    }

    @Override
    public void findHandles() {
        if (this.variant == 1) {
            this.positionHandle = uniform("color");
            this.textureHandle = attribute("rm_Vertex");
        } else {
            this.positionHandle = this.vertexHandle = attribute("rm_Vertex");
            this.textureHandle = uniform("sTexture");
        }
        // Looked up for every variant, since both fragment sources read vTextureCoord from the
        // shared vertex stage.
        this.texCoordHandle = attribute("rm_TexCoord0");
        this.mvpHandle = this.viewProjHandle = uniform("view_proj_matrix");
    }

    /**
     * Draws the model moved by x and y. A null map uses the shader's own layout, 3 floats of
     * position then 2 of texture coordinate in 20 bytes; otherwise each entry sets the pointer of
     * the attribute handle it is keyed by.
     */
    public void draw(Scene scene, FullModel model, float x, float y, Map attribs) {
        BaseRenderer renderer = (BaseRenderer) scene;
        model.bindBuffers();
        if (attribs == null) {
            GLES20.glEnableVertexAttribArray(this.positionHandle);
            GLES20.glEnableVertexAttribArray(this.texCoordHandle);
            // Stride 20 is five floats of 4 bytes; the texture coordinates start 12 bytes in,
            // after the three position floats.
            GLES20.glVertexAttribPointer(this.positionHandle, 3, GLES20.GL_FLOAT, false, 20, 0);
            GLES20.glVertexAttribPointer(this.texCoordHandle, 2, GLES20.GL_FLOAT, false, 20, 12);
        } else {
            for (Object o : attribs.entrySet()) {
                // Keys are attribute locations and values are their layouts; an entry whose key is
                // not an Integer, or whose value is not a VertexAttribute, throws
                // ClassCastException when it is read.
                Map.Entry<Integer, VertexAttribute> entry = (Map.Entry<Integer, VertexAttribute>) o;
                VertexAttribute va = entry.getValue();
                GLES20.glEnableVertexAttribArray(entry.getKey());
                GLES20.glVertexAttribPointer(entry.getKey(), va.size, va.type, va.normalized, va.stride, va.offset);
            }
        }
        // The model matrix is set before mvpMatrix is uploaded, so the upload carries the matrix
        // that call leaves.
        renderer.updateModelMatrix(x, y, 0.0f, 1.0f, 1.0f);
        GLES20.glUniformMatrix4fv(this.mvpHandle, 1, false, renderer.mvpMatrix, 0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, model.indexCount * 3, GLES20.GL_UNSIGNED_SHORT, 0);
        checkGlError("glDrawElements ShaderProgram");
    }
}
