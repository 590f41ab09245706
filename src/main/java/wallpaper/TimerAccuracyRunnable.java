/*
 * Keeps a thread asleep for as long as it can until the thread is interrupted.
 */
package wallpaper;

/**
 * The runnable of FrameSync's timer-accuracy thread: it only sleeps, for as long as it can, until
 * it is interrupted.
 */
public final class TimerAccuracyRunnable implements Runnable {

    public TimerAccuracyRunnable(int variant) {
    }

    @Override
    public final void run() {
        try {
            // Loops because a sleep of Long.MAX_VALUE ms can still end on its own. Only an
            // interrupt ends run, and it is swallowed, so the thread simply exits.
            while (true)
                Thread.sleep(Long.MAX_VALUE);
        } catch (InterruptedException ignored) {}
    }
}
