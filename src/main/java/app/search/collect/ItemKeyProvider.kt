package app.search.collect

/**
 * Content type of the item at the given index; always null.
 */
class ItemKeyProvider(private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an out-of-range index, although null is always returned.
        items[index]
        return null
    }
}
