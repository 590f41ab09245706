/*
 * Declares a sequence whose single operation hands out an iterator over its elements, for callers
 * that only need to walk them once.
 */
package util.collections;

import java.util.Iterator;

/**
 * A sequence of elements that can be walked through its iterator.
 */
public interface ElementSequence<T> {

    Iterator<T> iterator();
}
