/*
 * Turns a list index into mapper(items[index]); an index outside items throws.
 */
package app.search.collect

class IndexedItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = mapper(items[index])
}
