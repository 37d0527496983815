package app.recorddetail

/**
 * Maps a lazy list index to the key built from the item at that index.
 */
internal class ItemKeyFunction(
    private val keyFunction: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * Lazy list keys must be unique, so keyFunction must give each item a distinct key.
     */
    override fun invoke(index: Int): Any {
        return keyFunction(index, items[index])
    }
}
