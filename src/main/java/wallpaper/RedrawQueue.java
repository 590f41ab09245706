/*
 * Keeps redraw callbacks sorted by due time under the list's own lock, stamping each new one with
 * the current System.nanoTime.
 */
package wallpaper;

import java.util.ArrayList;

/**
 * Queue of redraw callbacks: tasks holds TimedTasks in due-time order, which ExpiredTaskRunner
 * drains.
 */
public final class RedrawQueue {
    /**
     * Raw list of TimedTask. enqueue locks on this list, and any other reader must lock on it as
     * well.
     */
    public final ArrayList tasks = new ArrayList();

    public RedrawQueue(int variant) {
    }

    /**
     * Queues runnable as due now, after every task due no later, and returns the runnable that
     * runs every task due by now once.
     */
    public final Runnable enqueue(Runnable runnable) {
        final long now = System.nanoTime();
        synchronized (tasks) {
            int index = tasks.size();
            // Walks back past tasks that are due later than now, so tasks with equal due times
            // keep arrival order. With due times 1, 5 and 9 and now = 5, index stops at 2 and the
            // list becomes 1, 5, new, 9.
            while (index > 0 && ((TimedTask)tasks.get(index - 1)).dueTime > now)
                index--;
            tasks.add(index, new TimedTask(runnable, now));
        }
        return new ExpiredTaskRunner(this, now);
    }
}
