/*
 * Maps an index to onItem's result, passing both the index and the list element at that index; an
 * index outside the list throws.
 */
package pharmacy.detail

class IndexedItemLambda(
    private val onItem: (Int, Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return invoke0(p1)
    }

    fun invoke0(index: Int): Any? {
        return onItem(index, items[index])
    }
}
