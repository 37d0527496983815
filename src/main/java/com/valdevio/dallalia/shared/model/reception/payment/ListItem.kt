/*
 * Tags any value as selected or unselected, and both variants expose the same value through data.
 */
package com.valdevio.dallalia.shared.model.reception.payment

sealed class ListItem<T>(open val data: T) {
    data class Selected<T>(override val data: T) : ListItem<T>(data)
    data class UnSelected<T>(override val data: T) : ListItem<T>(data)
}
