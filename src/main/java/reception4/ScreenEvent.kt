/*
 * Lists the events a reception screen sends: entering it with hospital details, penalty and
 * close-confirm dialog actions, the top-bar close, progress calculation and page moves.
 */
package reception4

sealed class ScreenEvent: UiEvent {
    /**
     * Carries the hospital and visitor context given on entry; serviceTypes and visitedUsers may
     * be empty lists.
     */
    data class EnteredScreen(
        val hospitalId: String,
        val hospitalTitle: String,
        val medicalType: String,
        val serviceTypes: List<String>,
        val entryPoint: String,
        val supportSSN: Boolean,
        val visitedUsers: List<String>,
        val isSenior: Boolean
    ): ScreenEvent()


    /**
     * Data objects are singletons, so events without data compare equal and carry no fields.
     */
    data object OnClickPenaltyDialogSubmitButton: ScreenEvent()
    data object OnDismissPenaltyDialog: ScreenEvent()

    data object OnClickCloseConfirmDialogSubmitButton: ScreenEvent()

    data object OnClickCloseConfirmDialogCancelButton: ScreenEvent()

    data object OnDismissCloseConfirmDialog: ScreenEvent()

    data object OnClickTopBarCloseButton: ScreenEvent()

    data object OnCalculateProgress: ScreenEvent()

    data object OnMoveToPrevPage: ScreenEvent()

    data object OnMoveToNextPage: ScreenEvent()
}
