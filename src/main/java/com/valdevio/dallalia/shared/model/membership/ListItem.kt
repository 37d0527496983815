/*
 * Pairs a value with a selection state; Selected and UnSelected both expose it through data.
 */
package com.valdevio.dallalia.shared.model.membership

sealed class ListItem<T> (open val data : T) {
    data class Selected<T>(override val data: T) : ListItem<T>(data)
    data class UnSelected<T>(override val data: T) : ListItem<T>(data)
}
