/*
 * Groups the states of the left, right and single reception buttons, and DEFAULT sets all three to
 * EmptyState.
 */
package app.reception.ui

data class ReceptionButtonType(
    val leftButton: ButtonState2,
    val rightButton: ButtonState2,
    val oneButton: ButtonState2,
) {
    companion object {
        val DEFAULT = ReceptionButtonType(
            ButtonState2.EmptyState,
            ButtonState2.EmptyState,
            ButtonState2.EmptyState
        )
    }
}
