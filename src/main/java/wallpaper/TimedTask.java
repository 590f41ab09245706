/*
 * Pairs a runnable with a due time; running it simply runs the wrapped runnable.
 */
package wallpaper;

public final class TimedTask implements Runnable {
	public final Runnable task;
	public final long dueTime;
	
	public TimedTask(Runnable task, long dueTime) {
		this.task = task;
		this.dueTime = dueTime;
	}
	
	@Override
	public final void run() {
		task.run();
	}
	
}
