/*
 * Draws a model in one flat colour. The vertex shader only transforms positions by
 * view_proj_matrix. draw binds the model's buffers, points the position attribute at them, uploads
 * the renderer's mvpMatrix and issues an indexed draw.
 */
package app.shader;

import android.opengl.GLES20;

import gl.Shader;

import app.scene.Scene;
import wallpaper.FullModel;
import wallpaper.BaseRenderer;

public final class ColorShader extends Shader {
    public int vertexHandle;
    public int viewProjHandle;
    public int colorHandle;

    @Override
    public final void setSources() {
        this.vertexSource = "precision highp float;\nattribute vec4 rm_Vertex;\nuniform mat4 view_proj_matrix;\nvoid main() {\n    gl_Position = view_proj_matrix * rm_Vertex;\n}";
        this.fragmentSource = "precision mediump float;\nuniform vec4 color;\n\nvoid main() {\n    gl_FragColor = color;\n}";
    }

    @Override
    public final void findHandles() {
        this.vertexHandle = attribute("rm_Vertex");
        this.viewProjHandle = uniform("view_proj_matrix");
        this.colorHandle = uniform("color");
    }

    public final void draw(Scene scene, FullModel model) {
        model.bindBuffers();
        GLES20.glEnableVertexAttribArray(this.vertexHandle);
        // Three floats with a 12-byte stride means positions are tightly packed xyz floats, 3 × 4
        // bytes per vertex, starting at offset 0.
        GLES20.glVertexAttribPointer(this.vertexHandle, 3, GLES20.GL_FLOAT, false, 12, 0);
        BaseRenderer sceneRenderer = (BaseRenderer) scene;
        sceneRenderer.updateModelMatrix(0.0f, 0.0f, 0.0f, 1.0f, 1.0f);
        GLES20.glUniformMatrix4fv(this.viewProjHandle, 1, false, sceneRenderer.mvpMatrix, 0);
        // indexCount counts triangles, so 100 triangles draw 300 unsigned-short indices. The color
        // uniform is not set here and keeps whatever value was last uploaded.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, model.indexCount * 3, GLES20.GL_UNSIGNED_SHORT, 0);
        Shader.checkGlError("glDrawElements ColorShader");
    }
}
