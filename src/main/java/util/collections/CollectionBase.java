package util.collections;

import graphics.GlDebug;

/**
 * Common base class for utility classes working with [Collection] or [Iterable].
 */
public abstract class CollectionBase extends GlDebug {
}
