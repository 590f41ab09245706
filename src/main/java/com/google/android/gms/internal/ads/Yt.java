package com.google.android.gms.internal.ads;

/**
 * A running average over a ring of samples (nanoseconds in FrameSync): samples a, next index b.
 */
public final class Yt {
    public final long[] a = new long[10];
    public int b;

    public Yt(int variant) {
    }

    /** The mean of all samples. */
    public final long a() {
        long sum = 0;
        for (long sample : a)
            sum += sample;
        return sum / a.length;
    }
}
