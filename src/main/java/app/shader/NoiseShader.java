/*
 * Provides a flat-colour shader whose vertex stage pushes each vertex along z by a sine wave,
 * along with the handles for its attributes and uniforms.
 */
package app.shader;

import gl.Shader;

public final class NoiseShader extends Shader {
    public int texCoordHandle;
    public int vertexHandle;
    public int viewProjHandle;
    public int colorHandle;
    public int timeHandle;

    @Override
    public final void setSources() {
        // The z shift is sin(rm_TexCoord0 * 80 + uTime * 0.001) * 750 * uTime, so it grows with
        // uTime; at uTime = 0 every vertex stays put.
        this.vertexSource = "precision highp float;\nattribute vec4 rm_Vertex;\nattribute float rm_TexCoord0;\nuniform mat4 view_proj_matrix;\nuniform float uTime;\n\nconst float NOISE_AMPLITUDE = 750.;\nconst float NOISE_SCALE = 80.0;\n\nvoid main() {\n    vec4 vertex = rm_Vertex;\n    float offset = sin(rm_TexCoord0 * NOISE_SCALE + uTime * 0.001);\n    vertex.z += offset * NOISE_AMPLITUDE * uTime;\n    gl_Position = view_proj_matrix * vertex;\n}";
        this.fragmentSource = "precision mediump float;\nuniform vec4 color;\n\nvoid main() {\n    gl_FragColor = color;\n}";
    }

    @Override
    public final void findHandles() {
        this.vertexHandle = attribute("rm_Vertex");
        this.texCoordHandle = attribute("rm_TexCoord0");
        this.viewProjHandle = uniform("view_proj_matrix");
        this.colorHandle = uniform("color");
        this.timeHandle = uniform("uTime");
    }
}
