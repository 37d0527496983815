/*
 * Set interface whose plus and minus each return a PersistentSet.
 */
package app.collections.persistent;

public interface PersistentSet extends ImmutableSet, ImmutableCollection {
    PersistentSet plus(Object obj);

    PersistentSet minus(Object obj);
}
