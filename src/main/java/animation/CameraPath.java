/*
 * Holds the ends of a straight eye path and a straight target path, and writes points between them
 * into vectors the caller owns, through lerp.
 */
package animation;

import wallpaper.Vector3;

/**
 * A camera path: the eye and the target each move on a straight line as progress runs from 0 to 1.
 */
public class CameraPath {
    public final Vector3 eyeStart;
    public final Vector3 eyeEnd;
    public final Vector3 targetStart;
    public final Vector3 targetEnd;

    public CameraPath(Vector3 eyeStart, Vector3 eyeEnd, Vector3 targetStart, Vector3 targetEnd) {
        this.eyeStart = eyeStart;
        this.eyeEnd = eyeEnd;
        this.targetStart = targetStart;
        this.targetEnd = targetEnd;
    }

    /** Puts the eye and the target where the path is at progress t. */
    public void place(float t, Vector3 eye, Vector3 target) {
        lerp(this.eyeStart, this.eyeEnd, t, eye);
        lerp(this.targetStart, this.targetEnd, t, target);
    }

    /**
     * t is not clamped, so values outside 0 to 1 run past the ends; from x 0 to 10, t 0.3 gives 3.
     * Each component reads its own inputs before writing, so out may be from or to.
     */
    public static void lerp(Vector3 from, Vector3 to, float t, Vector3 out) {
        out.x = from.x + (to.x - from.x) * t;
        out.y = from.y + (to.y - from.y) * t;
        out.z = from.z + (to.z - from.z) * t;
    }
}
