package app.map

/**
 * Base for a mutable set of map entries whose membership test and removal are delegated
 * to the hooks [containsEntry] and [removeEntry].
 */
internal abstract class MapEntrySetBase<K, V>() : AbstractMutableSet<MutableMap.MutableEntry<K, V>>() {
    /** Hook that checks whether the underlying data holds [element]. */
    abstract fun containsEntry(element: MutableMap.MutableEntry<K, V>): Boolean

    /** The implementation of [MutableSet.contains] calls the hook [containsEntry]. */
    final override operator fun contains(element: MutableMap.MutableEntry<K, V>): Boolean =
        containsEntry(element)

    /** This provides a hook for removing an element from the underlying implementation. */
    abstract fun removeEntry(element: MutableMap.MutableEntry<K, V>): Boolean

    /** The implementation of [MutableSet.remove] calls the hook [removeEntry]. */
    final override fun remove(element: MutableMap.MutableEntry<K, V>): Boolean =
        removeEntry(element)
}
