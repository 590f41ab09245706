/*
 * Picks an EGL configuration for an OpenGL ES 2 surface with at least a 16-bit depth buffer.
 * chooseConfig first counts the configs that match the most demanding attribute list the device
 * supports. It falls back from coverage sampling to two-sample multisampling, which it tries only
 * when multisampleEnabled is true, and then to a plain list. It then fetches that many configs and
 * returns the first one whose depth, stencil and colour sizes meet the minimums held in the public
 * fields. Callers set attribValue, the minimums and multisampleEnabled after construction, before
 * GLSurfaceView calls chooseConfig.
 */
package wallpaper;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public final class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
    /**
     * Each list holds key/value pairs ending in EGL_NONE. This one asks only for a 16-bit depth
     * buffer and ES 2 renderability, and it is the last fallback.
     */
    public static final int[] configSpecDefault = {EGL10.EGL_DEPTH_SIZE, 16,
            EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
    public static final int[] configSpecMultisample = {EGL10.EGL_DEPTH_SIZE, 16,
            EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL10.EGL_SAMPLE_BUFFERS, 1, EGL10.EGL_SAMPLES, 2, EGL10.EGL_NONE};
    // 12512 and 12513 are EGL_COVERAGE_BUFFERS_NV and EGL_COVERAGE_SAMPLES_NV, which EGL10 and EGL14
    // do not name.
    public static final int[] configSpecExtended = {EGL10.EGL_DEPTH_SIZE, 16,
            EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            12512, 1, 12513, 2, EGL10.EGL_NONE};
    /**
     * Minimum sizes a config must reach. A config returned by EGL with fewer bits in any one of
     * them is skipped.
     */
    public int alphaSize;
    /**
     * One-element scratch buffer that getConfigAttrib fills and reads. It must be allocated before
     * chooseConfig runs, or the query has nowhere to write.
     */
    public int[] attribValue;
    public int blueSize;
    public int depthSize;
    public int greenSize;
    /**
     * Boxed flag that chooseConfig unboxes, so it must be non-null by then or a
     * NullPointerException is thrown.
     */
    public Boolean multisampleEnabled;
    public int redSize;
    public int stencilSize;
    /**
     * 0 makes chooseConfig use the original attribute lists. Any other value uses the Copy lists,
     * which hold the same entries.
     */
    public final int variant;

    public static final int[] configSpecDefaultCopy = {EGL10.EGL_DEPTH_SIZE, 16,
            EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
    public static final int[] configSpecMultisampleCopy = {EGL10.EGL_DEPTH_SIZE, 16,
            EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL10.EGL_SAMPLE_BUFFERS, 1, EGL10.EGL_SAMPLES, 2, EGL10.EGL_NONE};
    public static final int[] configSpecExtendedCopy = {EGL10.EGL_DEPTH_SIZE, 16,
            EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            12512, 1, 12513, 2, EGL10.EGL_NONE};

    public EglConfigChooser(int i) {
        this.variant = i;
    }

    /**
     * Reads one attribute of a config into attribValue[0]. When EGL reports failure it returns 0,
     * which then fails any positive minimum in chooseConfig. Every variant takes the same path.
     */
    public final int getConfigAttrib(EGL10 egl10, EGLDisplay eGLDisplay, EGLConfig eGLConfig, int attr) {
        switch (variant) {
            case 0:
            default:
            int[] iArr = this.attribValue;
            if (egl10.eglGetConfigAttrib(eGLDisplay, eGLConfig, attr, iArr)) {
                return iArr[0];
            }
            return 0;
        }
    }

    @Override
    public final EGLConfig chooseConfig(EGL10 egl10, EGLDisplay display) {
        switch (variant) {
            case 0: {
                int[] iArr = new int[1];
                int[] extendedSpec = configSpecExtended;
                // Passing a null config array of size 0 makes EGL only write the number of matches
                // into iArr[0]; nothing is fetched yet.
                egl10.eglChooseConfig(display, extendedSpec, null, 0, iArr);
                int j = iArr[0];
                int[] multisampleSpec = configSpecMultisample;
                Boolean multisample = this.multisampleEnabled;
                int[] defaultSpec = configSpecDefault;
                boolean useMultisample;
                boolean useExtended;
                // Prefer the extended spec, then the multisample spec, then the plain one.
                if (j <= 0) {
                    // Example: no coverage configs but four multisample ones gives j = 4,
                    // useExtended false and useMultisample true, so the fetch below uses the
                    // multisample list.
                    if (multisample) {
                        egl10.eglChooseConfig(display, multisampleSpec, null, 0, iArr);
                        j = iArr[0];
                        if (j <= 0) {
                            egl10.eglChooseConfig(display, defaultSpec, null, 0, iArr);
                            j = iArr[0];
                            if (j <= 0) {
                                throw new IllegalArgumentException("No configs match configSpec");
                            }
                            useMultisample = false;
                            useExtended = false;
                        } else {
                            useExtended = false;
                            useMultisample = true;
                        }
                    } else {
                        // With multisampling disabled, useMultisample is still true. The fetch
                        // below also tests multisample, so it falls through to the default list.
                        egl10.eglChooseConfig(display, defaultSpec, null, 0, iArr);
                        j = iArr[0];
                        if (j <= 0) {
                            throw new IllegalArgumentException("No configs match configSpec");
                        }
                        useExtended = false;
                        useMultisample = true;
                    }
                } else {
                    useMultisample = true;
                    useExtended = true;
                }

                // The array is sized from the count step, and the same list that produced j is
                // queried again to fill it.
                EGLConfig[] configs = new EGLConfig[j];
                if (useExtended) {
                    egl10.eglChooseConfig(display, extendedSpec, configs, j, iArr);
                } else if (multisample && useMultisample) {
                    egl10.eglChooseConfig(display, multisampleSpec, configs, j, iArr);
                } else {
                    egl10.eglChooseConfig(display, defaultSpec, configs, j, iArr);
                }

                // Configs are scanned in the order EGL returned them, and the first adequate one
                // wins. With minimums of 8/8/8 and depth 16, a 5/6/5 config is passed over even if
                // it comes first.
                for (int index = 0; index < j; ++index) {
                    EGLConfig eGLConfig = configs[index];
                    int configAttrib = getConfigAttrib(egl10, display, eGLConfig, EGL10.EGL_DEPTH_SIZE);
                    int configAttrib2 = getConfigAttrib(egl10, display, eGLConfig, EGL10.EGL_STENCIL_SIZE);
                    if (configAttrib >= this.depthSize && configAttrib2 >= this.stencilSize) {
                        int red = getConfigAttrib(egl10, display, eGLConfig, EGL10.EGL_RED_SIZE);
                        int green = getConfigAttrib(egl10, display, eGLConfig, EGL10.EGL_GREEN_SIZE);
                        int blue = getConfigAttrib(egl10, display, eGLConfig, EGL10.EGL_BLUE_SIZE);
                        int alpha = getConfigAttrib(egl10, display, eGLConfig, EGL10.EGL_ALPHA_SIZE);
                        if (red >= this.redSize && green >= this.greenSize && blue >= this.blueSize && alpha >= this.alphaSize) {
                            return eGLConfig;
                        }
                    }
                }

                // Reached when EGL matched configs but none meets the minimums; unlike an empty
                // match, this case does not throw.
                return null;
            }
            // Same selection as case 0, but on the copied lists. Here the flags are derived by
            // reusing useMultisample's initial value of true.
            default: {
                int[] iArr = new int[1];
                int[] extendedSpec = configSpecExtendedCopy;
                egl10.eglChooseConfig(display, extendedSpec, null, 0, iArr);
                int j = iArr[0];
                int[] multisampleSpec = configSpecMultisampleCopy;
                Boolean multisample = this.multisampleEnabled;
                int[] defaultSpec = configSpecDefaultCopy;
                boolean useMultisample = true;
                boolean useExtended;
                // Prefer the extended spec, then the multisample spec, then the plain one.
                if (j <= 0) {
                    useExtended = false;
                    if (multisample) {
                        egl10.eglChooseConfig(display, multisampleSpec, null, 0, iArr);
                        j = iArr[0];
                        if (j <= 0) {
                            egl10.eglChooseConfig(display, defaultSpec, null, 0, iArr);
                            j = iArr[0];
                            if (j <= 0) {
                                throw new IllegalArgumentException("No configs match configSpec");
                            }
                            // The multisample count was zero but the plain list matched.
                            // useExtended is false here, so both flags end up false and the
                            // default list is fetched.
                            useMultisample = useExtended;
                        }
                    } else {
                        egl10.eglChooseConfig(display, defaultSpec, null, 0, iArr);
                        j = iArr[0];
                        if (j <= 0) {
                            throw new IllegalArgumentException("No configs match configSpec");
                        }
                    }
                } else {
                    // Coverage configs exist, so both flags become true and the extended list is
                    // fetched.
                    useExtended = useMultisample;
                    useMultisample = useExtended;
                }

                EGLConfig[] configs = new EGLConfig[j];
                if (useExtended) {
                    egl10.eglChooseConfig(display, extendedSpec, configs, j, iArr);
                } else if (multisample && useMultisample) {
                    egl10.eglChooseConfig(display, multisampleSpec, configs, j, iArr);
                } else {
                    egl10.eglChooseConfig(display, defaultSpec, configs, j, iArr);
                }

                for (int index = 0; index < j; ++index) {
                    EGLConfig eGLConfig = configs[index];
                    int configAttrib = getConfigAttrib(egl10, display, eGLConfig, EGL10.EGL_DEPTH_SIZE);
                    int configAttrib2 = getConfigAttrib(egl10, display, eGLConfig, EGL10.EGL_STENCIL_SIZE);
                    if (configAttrib >= this.depthSize && configAttrib2 >= this.stencilSize) {
                        int red = getConfigAttrib(egl10, display, eGLConfig, EGL10.EGL_RED_SIZE);
                        int green = getConfigAttrib(egl10, display, eGLConfig, EGL10.EGL_GREEN_SIZE);
                        int blue = getConfigAttrib(egl10, display, eGLConfig, EGL10.EGL_BLUE_SIZE);
                        int alpha = getConfigAttrib(egl10, display, eGLConfig, EGL10.EGL_ALPHA_SIZE);
                        if (red >= this.redSize && green >= this.greenSize && blue >= this.blueSize && alpha >= this.alphaSize) {
                            return eGLConfig;
                        }
                    }
                }

                return null;
            }
        }
    }
}
