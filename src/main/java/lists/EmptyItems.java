/*
 * A single read-only empty list: the private constructor leaves INSTANCE as the only one, get
 * throws for every index, and the inherited add and set throw UnsupportedOperationException.
 */
package lists;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The shared empty, unmodifiable list.
 */
public final class EmptyItems extends AbstractList<Object> implements RandomAccess {

    public static final EmptyItems INSTANCE = new EmptyItems();

    private EmptyItems() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list has no element at index " + index);
    }

    @Override
    public int size() {
        return 0;
    }
}
