package wallpaper;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.internal.ads.Ze;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ExpiredTaskRunnerTest {
    @Test
    public void runsDueTasksInOrderAndLeavesLaterOnes() {
        List<String> ran = new ArrayList<>();
        Ze queue = new Ze(1);
        TimedTask later = new TimedTask(() -> ran.add("later"), Long.MAX_VALUE);
        queue.a.add(later);
        Runnable first = queue.a(() -> ran.add("first"));
        Runnable second = queue.a(() -> ran.add("second"));
        assertEquals(later, queue.a.get(2));

        second.run();
        assertEquals(List.of("first", "second"), ran);
        assertEquals(List.of(later), queue.a);
        // Already drained: the earlier callback's runner finds nothing due.
        first.run();
        assertEquals(2, ran.size());
    }
}
