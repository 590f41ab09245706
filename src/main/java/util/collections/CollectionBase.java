package util.collections;

import helpers.GlDebug;

/**
 * Common base class for utility classes working with [Collection] or [Iterable].
 */
public abstract class CollectionBase extends GlDebug {
}
