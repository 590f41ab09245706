/*
 * Maps mode into period: fixed modes pass through unchanged, and in auto mode the clock is read
 * into the shared Time.
 */
package daytime;

import android.text.format.Time;

/**
 * The time of day that picks the scene's colours. mode holds the code of Prefs.readTimeMode (1
 * auto, 2 night, 3 dawn, 4 day, 5 dusk); update() sets period to one of the four times of day,
 * from the clock when the mode is auto.
 */
public final class PlaneConfig {
    public int mode;
    public Time time;
    public int period;

    public final void update() {
        if (this.mode != 1) {
            this.period = this.mode;
            return;
        }
        // time must be set before an auto update. Hour 7 gives 3, 12 gives 4, 20 gives 5, and 21
        // or 4 gives 2.
        this.time.setToNow();
        int hour = this.time.hour;
        if (hour >= 5 && hour < 8) {
            this.period = 3;
        } else if (hour >= 8 && hour < 18) {
            this.period = 4;
        } else if (hour >= 18 && hour < 21) {
            this.period = 5;
        } else {
            this.period = 2;
        }
    }
}
