/*
 * Runs EglConfigChooser.chooseConfig, for both variants, against an EGL10 built as a dynamic proxy
 * that answers each config spec from a fixed array. The chooser is expected to try an extended
 * spec first, then a multisample spec when multisampling is on, then a plain spec, and to stop at
 * the first spec that has configs. Within that spec it keeps the first config that meets the
 * colour and depth minimums. It returns null if none does and throws IllegalArgumentException if
 * no spec has any config.
 */
package wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;

import org.junit.Test;

/** Both variants (0: WallpaperGLView, 1: WallpaperRenderView) against an EGL10 that answers from lists. */
public class EglConfigChooserTest {
    /**
     * The configs are told apart by identity only; SMALL is the one answered with a depth of 0.
     */
    static final EGLConfig SMALL = new EGLConfig() {}, EXT = new EGLConfig() {}, MS = new EGLConfig() {}, PLAIN = new EGLConfig() {};
    static final EGLConfig[] NONE = {};
    /** The specs counted, in order. */
    final List<String> asked = new ArrayList<>();

    EGLConfig choose(int variant, boolean multisample, EGLConfig[] ext, EGLConfig[] ms, EGLConfig[] plain) {
        asked.clear();
        EGL10 egl = (EGL10) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[] {EGL10.class}, (p, m, a) -> {
            if (m.getName().equals("eglChooseConfig")) {
                List<Integer> spec = Arrays.stream((int[]) a[1]).boxed().toList();
                // A spec that contains 12512 counts as extended, one that contains 12338 as
                // multisample, and any other as plain.
                String kind = spec.contains(12512) ? "ext" : spec.contains(12338) ? "ms" : "plain";
                EGLConfig[] found = kind.equals("ext") ? ext : kind.equals("ms") ? ms : plain;
                // The call with a null config array is the counting call and is the only one
                // recorded, so asked lists each spec once. The second call copies up to a[3]
                // configs. Either call writes the number found into num_config.
                if (a[2] == null) asked.add(kind);
                else System.arraycopy(found, 0, a[2], 0, (int) a[3]);
                ((int[]) a[4])[0] = found.length;
                return true;
            }
            // depth, stencil, red, green, blue, alpha: SMALL has no depth buffer
            int i = Arrays.asList(12325, 12326, 12324, 12323, 12322, 12321).indexOf(a[2]);
            ((int[]) a[3])[0] = new int[] {a[1] == SMALL ? 0 : 16, 0, 8, 8, 8, 0}[i];
            // Answers eglGetConfigAttrib from the table above. Every eglChooseConfig call returns
            // true, so a count of 0 is the only sign that nothing matched.
            return true;
        });
        EglConfigChooser chooser = new EglConfigChooser(variant);
        // attribValue is the one-element buffer the chooser reads attributes into. The minimums
        // are set directly: 8 bits per colour and a 16-bit depth.
        chooser.attribValue = new int[1];
        chooser.redSize = chooser.greenSize = chooser.blueSize = 8;
        chooser.depthSize = 16;
        chooser.multisampleEnabled = multisample;
        return chooser.chooseConfig(egl, null);
    }

    @Test
    public void fallsBackFromExtendedToMultisampleToPlain() {
        for (int v = 0; v < 2; v++) {
            // EXT is returned even though SMALL comes first, because SMALL has depth 0, below 16.
            assertSame(EXT, choose(v, true, new EGLConfig[] {SMALL, EXT}, new EGLConfig[] {MS}, new EGLConfig[] {PLAIN}));
            assertEquals(List.of("ext"), asked);
            assertSame(MS, choose(v, true, NONE, new EGLConfig[] {MS}, new EGLConfig[] {PLAIN}));
            assertEquals(List.of("ext", "ms"), asked);
            assertSame(PLAIN, choose(v, true, NONE, NONE, new EGLConfig[] {PLAIN}));
            assertEquals(List.of("ext", "ms", "plain"), asked);
            // Without multisampling the multisample spec is never asked.
            assertSame(PLAIN, choose(v, false, NONE, new EGLConfig[] {MS}, new EGLConfig[] {PLAIN}));
            // With multisampling off, the chooser goes straight from the extended spec to the
            // plain one.
            assertEquals(List.of("ext", "plain"), asked);
        }
    }

    @Test
    public void skipsConfigsBelowTheMinimumsAndThrowsWhenNoSpecMatches() {
        for (int v = 0; v < 2; v++) {
            // The extended spec has a config, so nothing is thrown, but SMALL fails the depth
            // minimum and the result is null.
            assertNull(choose(v, true, new EGLConfig[] {SMALL}, NONE, NONE));
            final int variant = v;
            assertThrows(IllegalArgumentException.class, () -> choose(variant, true, NONE, NONE, NONE));
            assertThrows(IllegalArgumentException.class, () -> choose(variant, false, NONE, NONE, NONE));
        }
    }
}
