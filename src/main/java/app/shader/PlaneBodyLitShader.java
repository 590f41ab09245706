/*
 * Lights a textured model with two directional lights per vertex, then blends diffuse, ambient and
 * ambient2 colours per fragment and multiplies by a texture sample. findHandles adds this shader's
 * uniforms and the normal attribute to those the base class finds. draw binds the model's buffers,
 * describes a packed 12-byte vertex, uploads three matrices and draws indexed triangles.
 */
package app.shader;

import android.opengl.GLES20;
import android.opengl.GLES30;

import gl.Shader;

import java.util.Map;

import app.scene.Scene;
import gl.ShaderProgram;
import wallpaper.FullModel;

public final class PlaneBodyLitShader extends ShaderProgram {
    public int viewMatrixHandle;
    public int modelMatrixHandle;
    public int normalHandle;
    public int ambientHandle;
    public int ambient2Handle;
    public int diffuseHandle;
    public int lightDir1Handle;
    public int lightDir2Handle;
    public int diffuseCoefHandle;
    public int diffuseCoef2Handle;
    public int diffuseExponentHandle;

    @Override
    public final void setSources() {
        // Each light term is held to at least 0.05, so faces turned away still get a small value.
        // The normal is transformed with w = 0, so translation in model_matrix does not move it.
        // The single texture coordinate is paired with a fixed y of 0.5.
        this.vertexSource = "#version 300 es\nprecision highp float;\nuniform vec4 lightDir;\nuniform vec4 lightDir2;\nuniform mat4 view_matrix;\nuniform mat4 model_matrix;\nuniform mat4 view_proj_matrix;\n\nin float rm_TexCoord0;\nin vec4 rm_Vertex;\nin vec3 rm_Normal;\n\nout vec4 vTexAndColors; // xy = texture coord; z = color coeff 1, w = color coeff 2\n\nvoid main(void) {\n   gl_Position = view_proj_matrix * rm_Vertex;\n\n   vec3 vLightVec = -(view_matrix * lightDir).xyz;\n   vec3 vLightVec2 = -(view_matrix * lightDir2).xyz;\n   vec4 normal = model_matrix * vec4(rm_Normal, 0.0);\n   vec3 vNormal = normalize(view_matrix * normal).xyz;\n\n   float c1 = max(0.05, dot(vNormal, normalize(vLightVec)));\n   float c2 = max(0.05, dot(vNormal, normalize(vLightVec2)));\n\n   vTexAndColors = vec4(rm_TexCoord0, 0.5, c1, c2);\n}";
        // With diffuseCoef 2 and diffuseExponent 1, c1 = 0.3 gives d1 = 0.6. The colour is then
        // 60% of the way from diffuse to ambient before ambient2 is mixed in by d2.
        this.fragmentSource = "#version 300 es\nprecision mediump float;\n\nuniform sampler2D sTexture;\nuniform vec4 diffuse;\nuniform vec4 ambient;\nuniform vec4 ambient2;\nuniform float diffuseCoef;\nuniform float diffuseCoef2;\nuniform float diffuseExponent;\n\nin vec4 vTexAndColors;\n\nout vec4 fragColor;\n\nvoid main(void) {\n   vec2 vTexCoord = vTexAndColors.xy;\n   float c1 = vTexAndColors.z;\n   float c2 = vTexAndColors.w;\n\n   float d1 = pow(c1 * diffuseCoef, diffuseExponent);\n   d1 = clamp(d1, 0.0, 1.0);\n   float d2 = pow(c2 * diffuseCoef2, diffuseExponent);\n   d2 = clamp(d2, 0.0, 1.0);\n   vec4 vDiffuseColor = mix(diffuse, ambient, d1);\n   vDiffuseColor = mix(vDiffuseColor, ambient2, d2);\n   fragColor = vDiffuseColor * textureLod(sTexture, vTexCoord, 0.0);\n}";
    }

    @Override
    public final void findHandles() {
        // vertexHandle, texCoordHandle and viewProjHandle, which draw uses, are not declared in
        // this class and come from the base class.
        super.findHandles();
        this.viewMatrixHandle = uniform("view_matrix");
        this.modelMatrixHandle = uniform("model_matrix");
        this.normalHandle = attribute("rm_Normal");
        this.ambientHandle = uniform("ambient");
        this.ambient2Handle = uniform("ambient2");
        this.diffuseHandle = uniform("diffuse");
        this.lightDir1Handle = uniform("lightDir");
        this.lightDir2Handle = uniform("lightDir2");
        this.diffuseCoefHandle = uniform("diffuseCoef");
        this.diffuseCoef2Handle = uniform("diffuseCoef2");
        this.diffuseExponentHandle = uniform("diffuseExponent");
    }

    @Override
    public final void draw(Scene scene, FullModel model, float x, float y, Map params) {
        model.bindBuffers();
        GLES20.glEnableVertexAttribArray(this.vertexHandle);
        GLES20.glEnableVertexAttribArray(this.texCoordHandle);
        GLES20.glEnableVertexAttribArray(this.normalHandle);
        // Each 12-byte vertex holds xyz as half floats in bytes 0–5 and the texture coordinate in
        // byte 6 as an unsigned byte, normalised so 255 reads 1.0. The normal sits in bytes 7–9 as
        // signed bytes normalised to about −1..1. Bytes 10–11 are not read.
        GLES20.glVertexAttribPointer(this.vertexHandle, 3, GLES30.GL_HALF_FLOAT, false, 12, 0);
        GLES20.glVertexAttribPointer(this.texCoordHandle, 1, GLES20.GL_UNSIGNED_BYTE, true, 12, 6);
        GLES20.glVertexAttribPointer(this.normalHandle, 3, GLES20.GL_BYTE, true, 12, 7);
        wallpaper.BaseRenderer sceneRenderer = (wallpaper.BaseRenderer) scene;
        // The matrix update runs before the three uploads, which read mvpMatrix, viewMatrix and
        // tempMatrix from the renderer. scene must be a BaseRenderer, or the cast above throws.
        sceneRenderer.updateModelMatrix(x, y, 0.0f, 1.0f, 1.0f);
        GLES20.glUniformMatrix4fv(this.viewProjHandle, 1, false, sceneRenderer.mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(this.viewMatrixHandle, 1, false, sceneRenderer.viewMatrix, 0);
        GLES20.glUniformMatrix4fv(this.modelMatrixHandle, 1, false, sceneRenderer.tempMatrix, 0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, model.indexCount * 3, GLES20.GL_UNSIGNED_SHORT, 0);
        Shader.checkGlError("glDrawElements PlaneBodyLitShader");
    }

    public PlaneBodyLitShader(int i) {
        super(i);
    }
}
