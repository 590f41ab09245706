/*
 * Supplies GLSurfaceView with its EGL contexts: each context asks for client version 3, shares no
 * objects with any other context, and is destroyed on the display it was made on.
 */
package wallpaper;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Creates an OpenGL ES 3 context, as the shaders are GLSL 300 es, and destroys it.
 */
public final class ContextFactory implements GLSurfaceView.EGLContextFactory {
    /** EGL_CONTEXT_CLIENT_VERSION */
    public static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    public ContextFactory(int variant) {
    }

    @Override
    public final EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        // EGL attribute lists are key and value pairs closed by EGL_NONE.
        final int[] attribs = {EGL_CONTEXT_CLIENT_VERSION, 3, EGL10.EGL_NONE};
        // EGL_NO_CONTEXT as the share context means no shared objects. On failure eglCreateContext
        // returns EGL_NO_CONTEXT, for example when the config cannot give version 3.
        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attribs);
    }

    @Override
    public final void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        egl.eglDestroyContext(display, context);
    }
}
