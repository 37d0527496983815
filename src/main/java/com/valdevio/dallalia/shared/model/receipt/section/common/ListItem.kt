/*
 * Models list rows: items wrap their data as selected or unselected, and a single footer object is
 * the other kind of row.
 */
package com.valdevio.dallalia.shared.model.receipt.section.common

sealed class ListItem {
    /**
     * Both subclasses override data, so each data class uses it in equals and copy.
     */
    sealed class Item<T>(
        open val data: T
    ) : ListItem() {
        data class Selected<T>(
            override val data: T
        ) : Item<T>(data)

        data class UnSelected<T>(
            override val data: T
        ) : Item<T>(data)
    }

    object Footer : ListItem()
}
