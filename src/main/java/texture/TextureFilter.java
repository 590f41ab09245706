/*
 * Holds a min and a mag filter as mutable int fields.
 */
package texture;

/** The min and mag filters that GlResourceLoader.loadTexture sets on a texture. */
public final class TextureFilter {
    public int minFilter;
    public int magFilter;

    public TextureFilter(int variant) {
    }
}
