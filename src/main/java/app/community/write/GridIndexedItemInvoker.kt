/*
 * Calls content with an index and the item at that index.
 */
package app.community.write

internal class GridIndexedItemInvoker<T>(
    private val content: (Int, T) -> Any?,
    private val items: List<T>,
) {
  operator fun invoke(index: Int): Any? = this.content(index, this.items[index])
}
