package wallpaper;

/**
 * Busy-yield loop to time frames accurately by using more CPU to prevent oversleep of a pure sleep-based approach.
 */
public abstract class FrameSync {
	public static final RunningAverage sleepSamples = new RunningAverage(1);
	public static final RunningAverage yieldSamples = new RunningAverage(1);
	
	public static long nextFrameTime;
	public static boolean initialized;
	
	/**
	 * A non-positive frameRate returns at once and leaves the timing state untouched. Otherwise
	 * this sleeps in 1 ms steps, then yields, until nextFrameTime.
	 */
	public static void sync(int frameRate) {
		if (frameRate <= 0) return;
	    
	    // Initialise the circular buffers
	    if (!initialized) {
	    	initialized = true;
	    	while (sleepSamples.next < sleepSamples.samples.length)
	    		sleepSamples.samples[sleepSamples.next++] = 1000 * 1000;
	    	
	    	// Two back-to-back readings, negated and scaled by 1.333. A 300 ns gap gives 400 ns.
	    	final long yieldTime = (int)-((System.nanoTime() - System.nanoTime()) * 1.333D);
			while (yieldSamples.next < yieldSamples.samples.length)
				yieldSamples.samples[yieldSamples.next++] = yieldTime;
			
			nextFrameTime = System.nanoTime();
			
			// Check for Windows to determine if it needs special handling.
			if ((System.getProperty("os.name")).startsWith("Win")) {
				final Thread timerAccuracyThread = new Thread(new TimerAccuracyRunnable(1));
				timerAccuracyThread.setName("LWJGL Timer");
				timerAccuracyThread.setDaemon(true);
				timerAccuracyThread.start();
			}
	    }
	    
		try {
			// Keep looping while sleep loop eats time
			for (long t0 = System.nanoTime(), t1 = t0; nextFrameTime - t0 > sleepSamples.average(); t0 = t1) {
		        // Sleep 1 millisecond at a time until it is close enough to the next frame
				Thread.sleep(1);
				
		        t1 = System.nanoTime();
		        
		        // Add this time to the sample. 
				int index = (sleepSamples.next++) % sleepSamples.samples.length;
		        sleepSamples.samples[index] = t1 - t0;
		        sleepSamples.next %= sleepSamples.samples.length;
			}
			
			// This will check if oversleep is using too much time.
			if (sleepSamples.average() > /*10 milliseconds*/(10 * 1000 * 1000)) {
				for (int i = 0; i < sleepSamples.samples.length; i++)
					sleepSamples.samples[i] = (long)(sleepSamples.samples[i] * 0.90F);
			}
			
			// Now process the remaining time on the ready state.
			for (long t0 = System.nanoTime(), t1 = t0; (nextFrameTime - t0) > yieldSamples.average(); t0 = t1) {
				Thread.yield();
				t1 = System.nanoTime();
				
				// Add this time to the circular buffer.
				int index = (yieldSamples.next++) % yieldSamples.samples.length;
				yieldSamples.samples[index] = t1 - t0;
				yieldSamples.next %= yieldSamples.samples.length;
			}
		} catch (InterruptedException ignored) {}
		
		// Set the time for the next frame and limit to the maximum value
		nextFrameTime = Math.max(nextFrameTime + ((long)1000000000 / frameRate), System.nanoTime());
	}
}
