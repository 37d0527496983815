/*
 * Overwrites the first element satisfying replaceCondition with item, or appends item when none
 * does.
 */
package app.shared.datetime

inline fun MutableList<Any>.replaceOrAppend(item: Any, crossinline replaceCondition: (Any?) -> Boolean) {
    val index = indexOfFirst { replaceCondition(it) }
    if (index != -1) {
        this[index] = item
    } else {
        add(item)
    }
}
