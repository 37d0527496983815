/*
 * Reads items[index], then returns null as the key for every index.
 */
package app.community.write

internal class ListItemKeyProvider(private val items: List<*>) {
  operator fun invoke(index: Int): Any? {
    this.items[index]
    return null
  }
}
