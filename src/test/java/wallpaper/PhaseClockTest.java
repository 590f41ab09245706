/*
 * Checks PhaseClock.advance(now, last): the phase grows by (now − last) / period and keeps only
 * the fractional part.
 */
package wallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PhaseClockTest {
    @Test
    public void advancesByElapsedOverPeriodAndWraps() {
        PhaseClock clock = new PhaseClock(2000);
        clock.advance(500, 0);
        assertEquals(0.25, clock.phase, 1e-9);
        // 1800 / 2000 = 0.9, and 0.25 + 0.9 = 1.15 wraps to 0.15; below, 0.15 − 0.25 = −0.1.
        clock.advance(2300, 500);
        assertEquals(0.15, clock.phase, 1e-9);
        // A clock that goes back leaves the phase negative.
        clock.advance(0, 500);
        assertEquals(-0.1, clock.phase, 1e-9);
    }
}
