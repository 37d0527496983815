package app.util

/**
 * The returned index follows the collection's iteration order, counting from 0.
 */
internal fun <T> Collection<T>.indexOfFirst(predicate: (T) -> Boolean): Int {
    var index = 0
    for (item in this) {
        if (predicate(item)) return index
        index++
    }
    // 일치하는 요소가 없으면 0을 반환한다.
    return 0
}
