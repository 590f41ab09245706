package wallpaper;

import com.google.android.gms.internal.ads.Yt;

/**
 * Busy-yield loop to time frames accurately by using more CPU to prevent oversleep of a pure sleep-based approach.
 */
public abstract class FrameSync {
	public static final Yt sleepSamples = new Yt(1);
	public static final Yt yieldSamples = new Yt(1);
	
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
	    	while (sleepSamples.b < sleepSamples.a.length)
	    		sleepSamples.a[sleepSamples.b++] = 1000 * 1000;
	    	
	    	// Two back-to-back readings, negated and scaled by 1.333. A 300 ns gap gives 400 ns.
	    	final long yieldTime = (int)-((System.nanoTime() - System.nanoTime()) * 1.333D);
			while (yieldSamples.b < yieldSamples.a.length)
				yieldSamples.a[yieldSamples.b++] = yieldTime;
			
			nextFrameTime = System.nanoTime();
			
			// Check for Windows to determine if it needs special handling.
			if ((System.getProperty("os.name")).startsWith("Win")) {
				final Thread timerAccuracyThread = new Thread(new androidx.emoji2.text.o_2(1));
				timerAccuracyThread.setName("LWJGL Timer");
				timerAccuracyThread.setDaemon(true);
				timerAccuracyThread.start();
			}
	    }
	    
		try {
			// Keep looping while sleep loop eats time
			for (long t0 = System.nanoTime(), t1 = t0; nextFrameTime - t0 > sleepSamples.a(); t0 = t1) {
		        // Sleep 1 millisecond at a time until it is close enough to the next frame
				Thread.sleep(1);
				
		        t1 = System.nanoTime();
		        
		        // Add this time to the sample. 
				int index = (sleepSamples.b++) % sleepSamples.a.length;
		        sleepSamples.a[index] = t1 - t0;
		        sleepSamples.b %= sleepSamples.a.length;
			}
			
			// This will check if oversleep is using too much time.
			if (sleepSamples.a() > /*10 milliseconds*/(10 * 1000 * 1000)) {
				for (int i = 0; i < sleepSamples.a.length; i++)
					sleepSamples.a[i] = (long)(sleepSamples.a[i] * 0.90F);
			}
			
			// Now process the remaining time on the ready state.
			for (long t0 = System.nanoTime(), t1 = t0; (nextFrameTime - t0) > yieldSamples.a(); t0 = t1) {
				Thread.yield();
				t1 = System.nanoTime();
				
				// Add this time to the circular buffer.
				int index = (yieldSamples.b++) % yieldSamples.a.length;
				yieldSamples.a[index] = t1 - t0;
				yieldSamples.b %= yieldSamples.a.length;
			}
		} catch (InterruptedException ignored) {}
		
		// Set the time for the next frame and limit to the maximum value
		nextFrameTime = Math.max(nextFrameTime + ((long)1000000000 / frameRate), System.nanoTime());
	}
}
