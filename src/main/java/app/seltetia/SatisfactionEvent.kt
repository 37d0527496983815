/*
 * Defines the events the satisfaction flow produces, split into two branches. UiEvent covers
 * one-off actions such as finishing or showing a snackbar. Each FetchEvent carries a new value for
 * exactly one field of the screen state. The view model passes the first kind on to observers and
 * reduces the second kind into its state.
 */
package app.seltetia

import app.designsystem.compose.SelectionState
import com.valdevio.dallalia.shared.enumeration.SatisfactionType

sealed class SatisfactionEvent {
    sealed class UiEvent : SatisfactionEvent() {
        data object Finish : UiEvent()
        data class ShowSnackBar(val message: String) : UiEvent()
    }

    sealed class FetchEvent : SatisfactionEvent() {
        data class FetchComment(val comment: String) : FetchEvent()
        data class FetchLoading(val isLoading: Boolean) : FetchEvent()
        data class FetchRegisterButtonState(val state: SelectionState) : FetchEvent()
        data class FetchSatisfactionType(val satisfactionType: SatisfactionType) : FetchEvent()
        data class FetchSatisfactionList(val satisfactionList: List<Satisfaction>) : FetchEvent()
        data class FetchTitle(val title: String) : FetchEvent()
        data class FetchConfirmExitDialogVisible(val visible: Boolean) : FetchEvent()
        data class FetchRegisterSuccessDialogVisible(val visible: Boolean) : FetchEvent()
        data class FetchRestrictedKeywordsDialogState(val state: RestrictedKeywordsState) :
            FetchEvent()
    }
}
