package app.recorddetail

/**
 * Content type of a lazy list item; every item shares the default type.
 */
internal class ItemContentTypeFunction(
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * Indexing throws for an index outside items. A null content type lets all items reuse each
     * other's compositions.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
