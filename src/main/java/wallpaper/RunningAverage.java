/*
 * Averages a fixed ring of ten long samples; next is left for callers to advance.
 */
package wallpaper;

/**
 * A running average over a ring of samples (nanoseconds in FrameSync), with the next index to
 * write.
 */
public final class RunningAverage {
    public final long[] samples = new long[10];
    public int next;

    public RunningAverage(int variant) {
    }

    /** The mean of all samples. */
    public final long average() {
        long sum = 0;
        for (long sample : samples)
            sum += sample;
        // Divides by all ten slots, so zeros in unwritten slots pull the mean down. Integer
        // division truncates: three samples of 100 give 30.
        return sum / samples.length;
    }
}
