/*
 * Wraps nullable data tagged as selected or unselected; both expose it as data.
 */
package com.valdevio.dallalia.shared.model.search.category

sealed class ListItem<T>(open val data: T?) {
    data class Selected<T>(override val data: T?) : ListItem<T>(data)
    data class UnSelected<T>(override val data: T?) : ListItem<T>(data)
}
