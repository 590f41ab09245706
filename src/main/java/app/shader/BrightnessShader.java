/*
 * Supplies a fragment shader that turns the texture's first channel into a blend between two
 * colours, plus the uniform handles that feed it.
 */
package app.shader;

import gl.ShaderProgram;

public final class BrightnessShader extends ShaderProgram {
    public int color1Handle;
    public int color2Handle;
    public int brightnessHandle;

    public BrightnessShader(int i) {
        super(i);
    }

    @Override
    public final void setSources() {
        super.setSources();
        // This runs after the base call, so this source replaces any fragment source the base set.
        // With uBrightnessContrast = (0.25, 2.0), a sample of 0.5 gives 0.5, halfway to color1,
        // while 0.1 goes negative, clamps to 0 and yields color2.
        this.fragmentSource = "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform sampler2D sTexture;\nuniform vec4 color1;\nuniform vec4 color2;\nuniform vec2 uBrightnessContrast;\n\nvoid main() {\n    float a = texture2D(sTexture, vTextureCoord)[0];\n    a = (a - uBrightnessContrast.x) * uBrightnessContrast.y;\n    a = clamp(a, 0.0, 1.0);\n    gl_FragColor = mix(color2, color1, a);\n}";
    }

    @Override
    public final void findHandles() {
        super.findHandles();
        this.color1Handle = uniform("color1");
        this.color2Handle = uniform("color2");
        this.brightnessHandle = uniform("uBrightnessContrast");
    }
}
