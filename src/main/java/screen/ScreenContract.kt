/*
 * Defines the screen's state model and its one-off effects as types nested under one marker
 * interface.
 */
package screen

interface ScreenContract {
    data class State(
        val items: List<Item> = emptyList(),
    ) : ScreenContract {
        /**
         * True if at least one item is checked, and false for an empty list.
         */
        fun hasCheckedItems(): Boolean = items.any { it.isChecked }

        data class Item(
            val id: String,
            val title: String,
            val isChecked: Boolean,
        ) {
            companion object
        }
    }

    sealed interface Effect : ScreenContract {
        object Idle : Effect
        object Finish : Effect
        object Retry : Effect
        object Refresh : Effect
        data class ShowSnackBar(
            val message: String,
        ) : Effect
    }
}
