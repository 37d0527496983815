/*
 * Wraps a LinkedHashMap kept in access order, so each get or put moves that key to the end, and
 * iteration runs from least to most recently used.
 */
package cache

internal class LruMap(
    initialCapacity: Int,
    loadFactor: Float,
) {
    private val map = LinkedHashMap<Any, Any?>(initialCapacity, loadFactor, true)

    operator fun get(key: Any): Any? = map[key]

    fun getEntries(): MutableSet<MutableMap.MutableEntry<Any, Any?>> = map.entries

    fun isEmpty(): Boolean = map.isEmpty()

    fun put(
        key: Any,
        value: Any,
    ): Any? = map.put(key, value)

    fun remove(key: Any): Any? = map.remove(key)
}
