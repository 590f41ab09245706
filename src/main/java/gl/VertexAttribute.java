/*
 * Immutable arguments for one glVertexAttribPointer call. stride and offset are in bytes, so the
 * default position layout of ShaderProgram.draw is 3, GL_FLOAT, false, 20, 0.
 */
package gl;

/**
 * One attribute pointer of a vertex layout, as glVertexAttribPointer takes it.
 */
public final class VertexAttribute {
    public final int size;
    public final int type;
    public final boolean normalized;
    public final int stride;
    public final int offset;

    public VertexAttribute(int size, int type, boolean normalized, int stride, int offset) {
        this.size = size;
        this.type = type;
        this.normalized = normalized;
        this.stride = stride;
        this.offset = offset;
    }
}
