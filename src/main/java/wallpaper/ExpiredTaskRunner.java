package wallpaper;

import java.util.ArrayList;
import java.util.Iterator;

public final class ExpiredTaskRunner implements Runnable {
	public final RedrawQueue queue;
	public final long now;
	
	public ExpiredTaskRunner(RedrawQueue queue, long now) {
		this.queue = queue;
		this.now = now;
	}
	
	@Override
	public final void run() {
		final ArrayList expired = new ArrayList();
		synchronized (queue.tasks) {
			for (Iterator iterator = queue.tasks.iterator(); iterator.hasNext();) {
				final TimedTask task = (TimedTask)iterator.next();
				// Stops at the first task due after now, so queue.tasks must be kept in due-time
				// order.
				if (task.dueTime > now)
					break;
				
				expired.add(task);
				iterator.remove();
			}
		}
		
		// Tasks run after the lock on queue.tasks is released, so the lock is not held while they run.
		for (Object runnable : expired)
			((Runnable)runnable).run();
	}
	
}
