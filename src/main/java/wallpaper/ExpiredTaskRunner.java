package wallpaper;

import com.google.android.gms.internal.ads.Ze;

import java.util.ArrayList;
import java.util.Iterator;

public final class ExpiredTaskRunner implements Runnable {
	public final Ze queue;
	public final long now;
	
	public ExpiredTaskRunner(Ze queue, long now) {
		this.queue = queue;
		this.now = now;
	}
	
	@Override
	public final void run() {
		final ArrayList expired = new ArrayList();
		synchronized (queue.a) {
			for (Iterator iterator = queue.a.iterator(); iterator.hasNext();) {
				final TimedTask task = (TimedTask)iterator.next();
				// Stops at the first task due after now, so queue.a must be kept in due-time
				// order.
				if (task.dueTime > now)
					break;
				
				expired.add(task);
				iterator.remove();
			}
		}
		
		// Tasks run after the lock on queue.a is released, so the lock is not held while they run.
		for (Object runnable : expired)
			((Runnable)runnable).run();
	}
	
}
