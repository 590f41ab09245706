/*
 * Declares native OpenGL ES helpers from the nativeopengles library, which is loaded once when the
 * class initializes.
 */
package org.nortavo.nativeopengles;

public class NativeGLES {
    public native void initialize();

    public native void glShadingRateQCOM(int rate);
    public native void glShadingRateEXT(int rate);

    public boolean enabled = false;
    public boolean ready = false;

    static {
        System.loadLibrary("nativeopengles");
    }
}
