/*
 * Checks RedrawQueue.enqueue: each call inserts a TimedTask ahead of a task already queued for
 * Long.MAX_VALUE and returns a runner. Running any runner executes every due task in queue order
 * and removes it.
 */
package wallpaper;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ExpiredTaskRunnerTest {
    @Test
    public void runsDueTasksInOrderAndLeavesLaterOnes() {
        List<String> ran = new ArrayList<>();
        RedrawQueue queue = new RedrawQueue(1);
        TimedTask later = new TimedTask(() -> ran.add("later"), Long.MAX_VALUE);
        queue.tasks.add(later);
        Runnable first = queue.enqueue(() -> ran.add("first"));
        Runnable second = queue.enqueue(() -> ran.add("second"));
        assertEquals(later, queue.tasks.get(2));

        // The second runner also runs the first task, since both are due.
        second.run();
        assertEquals(List.of("first", "second"), ran);
        assertEquals(List.of(later), queue.tasks);
        // Already drained: the earlier callback's runner finds nothing due.
        first.run();
        assertEquals(2, ran.size());
    }
}
