/*
 * Holds the snack bar text and whether it is shown. It starts hidden.
 */
package app.core

data class SnackBarState(
    val message: String = "",
    val visible: Boolean = false,
)
