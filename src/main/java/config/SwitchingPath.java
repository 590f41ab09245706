/*
 * A switch flight from a snapshot of the camera to the chosen path's midpoint, with eased progress
 * and a lift in height.
 */
package config;

import animation.CameraPath;

import app.scene.SceneRenderer;
import wallpaper.Vector3;

/**
 * The switch flight: from where the camera is now to the middle of the chosen path, where the loop
 * resumes, rising on the way.
 */
public final class SwitchingPath extends CameraPath {
    public SwitchingPath(SceneRenderer renderer, CameraPath plane) {
        // Copies, so the start stays put while the animator's vectors move.
        super(copy(renderer.animator.eye), new Vector3(), copy(renderer.animator.target), new Vector3());
        plane.place(0.5f, this.eyeEnd, this.targetEnd);
    }

    @Override
    public void place(float t, Vector3 eye, Vector3 target) {
        // Eases in and out, and lifts the eye by up to 4000 half-way.
        float s = t * t * (3.0f - 2.0f * t);
        super.place(s, eye, target);
        // The lift uses t, not the eased s. At t 0.25, s is 0.15625 and the lift is about 2828; at
        // t 0 and t 1 the lift is zero.
        eye.z += 4000.0f * (float) Math.sin(Math.PI * t);
    }

    public static Vector3 copy(Vector3 v) {
        return new Vector3(v.x, v.y, v.z);
    }
}
