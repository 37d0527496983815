/*
 * Screen events a UI can send: plain singleton signals and data events that carry checkbox state,
 * some with custom log names.
 */
package event

sealed interface ScreenEvent {
    object LoadAction : ScreenEvent

    data class ToggleAction(val isChecked: Boolean) : ScreenEvent {
        /**
         * The log label differs from the class name, so logs show OnAllItemClick rather than
         * ToggleAction.
         */
        override fun toString() = "OnAllItemClick(isChecked=$isChecked)"
    }

    object RetryAction : ScreenEvent

    object RefreshAction : ScreenEvent

    data class UpdateItemAction(val id: String, val isChecked: Boolean) : ScreenEvent {
        override fun toString() = "OnItemClick(id=$id, isChecked=$isChecked)"
    }

    object ErrorAction : ScreenEvent {
        /**
         * Any ErrorAction equals any other, and the fixed hash keeps equal values hashing alike.
         */
        override fun equals(other: Any?) = other is ErrorAction

        override fun hashCode() = -1232480325

        override fun toString() = "OnResume"
    }
}
