/*
 * Holds the camera state of a transition: setPath installs a path and its duration, and update
 * writes the point at the current progress into the reused eye and target vectors.
 */
package animation;

import wallpaper.Vector3;

/**
 * Moves the camera along a path. The renderer advances rawProgress and progress by the frame time
 * over duration; a swipe turns the direction with reverse.
 */
public final class SwipeTransition {
    public boolean reverse;
    public long lastUpdateTime;
    public double rawProgress;
    public float progress;
    public float duration;
    public float nextDuration;
    public float maxDistance;
    public final Vector3 eye = new Vector3();
    public final Vector3 target = new Vector3();
    public CameraPath path;

    /** Follows path from now on, taking nextDuration for a pass. */
    public final void setPath(CameraPath path) {
        this.path = path;
        // A changed nextDuration takes effect only when the next path is set.
        this.duration = this.nextDuration;
    }

    /** Puts eye and target on the path at progress, counted from the end when reverse is set. */
    public final void update() {
        // path must be set first; with reverse set, progress 0.25 places the camera at 0.75.
        this.path.place(this.reverse ? 1.0f - this.progress : this.progress, this.eye, this.target);
    }
}
