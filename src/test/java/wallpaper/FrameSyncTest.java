/*
 * Checks that FrameSync.sync(0) returns without changing any static state: the initialized flag,
 * the next frame time and the sleep samples.
 */
package wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FrameSyncTest {
    @Test
    public void rateOfZeroReturnsAtOnceLeavingStateUntouched() {
        boolean initialized = FrameSync.initialized;
        long next = FrameSync.nextFrameTime;
        // The array is cloned so that any change made to it in place would show up in the
        // comparison.
        long[] samples = FrameSync.sleepSamples.samples.clone();
        FrameSync.sync(0);
        assertEquals(initialized, FrameSync.initialized);
        assertEquals(next, FrameSync.nextFrameTime);
        assertArrayEquals(samples, FrameSync.sleepSamples.samples);
    }
}
