/*
 * Orders items by sortKey and, on a tie, places primary items before non-primary ones; compareTo
 * delegates to the overridable compareWith.
 */
package ordering

abstract class PrioritizedItem : Comparable<PrioritizedItem> {
    abstract val sortKey: AddressInfo

    abstract val isPrimary: Boolean

    open fun compareWith(other: PrioritizedItem): Int =
        sortKey.compareTo(other.sortKey).let { result ->
            if (result != 0 || isPrimary == other.isPrimary) result else if (isPrimary) -1 else 1
        }

    override fun compareTo(other: PrioritizedItem): Int = compareWith(other)
}
