/*
 * Adapts a list and a mapper into an index function returning mapper(items[index]), which throws
 * on out-of-range indexes.
 */
package com.valdevio.dallalia.feature.user.address.management

internal class ItemIndexMapper<T, R>(
    private val mapper: (T) -> R,
    private val items: List<T>
) : (Int) -> R {
    override fun invoke(index: Int): R = mapper(items[index])
}
