/*
 * Adds elapsed time divided by period and wraps at 1.0; a period of 1000 with 250 elapsed adds
 * 0.25.
 */
package wallpaper;

/** Loops over [0-1] at the specified period. */
public final class PhaseClock {
	public float period;
	public double phase;

	public PhaseClock(float period) {
		this.period = period;
		this.phase = 0.0;
	}

	public final void advance(long now, long before) {
		phase = (phase + (((double) now - before) / period)) % 1.0;
	}
	
}
