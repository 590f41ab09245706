/*
 * Three fixed camera paths and a table of them for each preference entry. The rows differ in
 * length (three, two, two) and reuse the same CameraPath objects, so the mutable Vector3 ends are
 * shared between rows.
 */
package config;

import animation.CameraPath;

import wallpaper.Vector3;

/**
 * The camera paths of each entry of the plane preference; a switch flight goes to the next one.
 */
public abstract class PlaneSets {
    /**
     * The eye slides 40000 along x at a fixed y and height, while the target moves 5000 along y.
     */
    public static final CameraPath ALONG_RUNWAY = new CameraPath(new Vector3(-20000.0f, -30000.0f, 6000.0f), new Vector3(20000.0f, -30000.0f, 6000.0f),
            new Vector3(0.0f, 0.0f, 0.0f), new Vector3(0.0f, 5000.0f, 0.0f));
    public static final CameraPath CLIMB = new CameraPath(new Vector3(30000.0f, -10000.0f, 3000.0f), new Vector3(30000.0f, 20000.0f, 8000.0f),
            new Vector3(0.0f, 0.0f, 0.0f), new Vector3(0.0f, 0.0f, 2000.0f));
    public static final CameraPath APPROACH = new CameraPath(new Vector3(0.0f, -45000.0f, 12000.0f), new Vector3(-10000.0f, -40000.0f, 9000.0f),
            new Vector3(0.0f, 10000.0f, 1000.0f), new Vector3(0.0f, 0.0f, 0.0f));

    public static final CameraPath[][] byAirline = {
            {ALONG_RUNWAY, CLIMB, APPROACH},
            {CLIMB, APPROACH},
            {APPROACH, ALONG_RUNWAY},
    };
}
