/*
 * Copies a sequence into a list and returns shared lists for empty and single-item results.
 */
package util.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import lists.EmptyItems;

/**
 * Class containing various utility extensions and related methods for [Collection].
 */
public abstract class CollectionUtils extends CollectionBase {

    public static List toList(final ElementSequence items) {
        final List result = new ArrayList<>();
        for (final Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            result.add(iterator.next());
        }
        // The size decides what is returned: 0 gives EmptyItems.INSTANCE, 1 gives an unmodifiable
        // singletonList, and two or more give the filled ArrayList. For example, three items
        // return the ArrayList itself.
        switch (result.size()) {
            case 0: return EmptyItems.INSTANCE;
            case 1: return Collections.singletonList(result.get(0));
            default: return result;
        }
    }
}
