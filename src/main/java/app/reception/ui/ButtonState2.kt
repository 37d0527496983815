/*
 * Models reception button states as a sealed hierarchy in which every state carries a title and an
 * enabled flag. EmptyState has an empty title, and the labeled branch fixes titles for time and
 * receipt reservation, while Receipt and NeedDdocdoc take their titles from the caller.
 */
package app.reception.ui

sealed class ButtonState2(
    open val title: String,
    open val enabled: Boolean
) {
    object EmptyState : ButtonState2(
        title = "",
        enabled = true
    )

    object HealthCheckState : ButtonState2(
        title = "건강검진",
        enabled = true
    )

    sealed class LabeledButtonState(
        override val title: String,
        override val enabled: Boolean
    ) : ButtonState2(title, enabled) {
        object TimeReservationState : LabeledButtonState("시간예약", enabled = true)
        data class ReceiptReservation(
            val isRealReceipt: Boolean,
            val waitingTimer: Int
        ) : LabeledButtonState("접수/예약", enabled = true)

        /**
         * Unlike ReceiptReservation, the caller supplies both title and enabled here, and
         * nextOpenTime may be null.
         */
        data class Receipt(
            override val title: String,
            override val enabled: Boolean,
            val isRealReceipt: Boolean,
            val waitingTimer: Int,
            val nextOpenTime: String?
        ) : LabeledButtonState(title, enabled)

        data class NeedDdocdoc(override val title: String) : LabeledButtonState(title, enabled = true)
    }
}
