package com.google.android.gms.internal.ads;

import java.util.ArrayList;

import wallpaper.ExpiredTaskRunner;
import wallpaper.TimedTask;

/**
 * Queue of redraw callbacks: a holds TimedTasks in due-time order, which ExpiredTaskRunner drains.
 */
public final class Ze {
    public final ArrayList a = new ArrayList();

    public Ze(int variant) {
    }

    /**
     * Queues runnable as due now, after every task due no later, and returns the runnable that
     * runs every task due by now once.
     */
    public final Runnable a(Runnable runnable) {
        final long now = System.nanoTime();
        synchronized (a) {
            int index = a.size();
            while (index > 0 && ((TimedTask)a.get(index - 1)).dueTime > now)
                index--;
            a.add(index, new TimedTask(runnable, now));
        }
        return new ExpiredTaskRunner(this, now);
    }
}
