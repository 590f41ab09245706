/*
 * Checks that CollectionUtils.toList copies an Iterable: an empty source gives the shared
 * EmptyItems.INSTANCE, one item gives a list that rejects add, and several items give an equal
 * list.
 */
package util.collections;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lists.EmptyItems;
import org.junit.Test;

public class CollectionUtilsTest {

    private static List toList(Object... items) {
        // The lambda is an Iterable whose iterator walks the varargs.
        return CollectionUtils.toList(() -> Arrays.asList(items).iterator());
    }

    @Test
    public void copiesNoneOneAndSeveral() {
        assertSame(EmptyItems.INSTANCE, toList());
        assertEquals(Collections.singletonList("a"), toList("a"));
        assertThrows(UnsupportedOperationException.class, () -> toList("a").add("b"));
        assertEquals(Arrays.asList("a", "b", "c"), toList("a", "b", "c"));
    }
}
