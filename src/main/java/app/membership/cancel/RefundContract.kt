/*
 * Holds the state, input events and effects of a refund reason screen. Events carry the user's
 * changes to reasons, the free-text option and loading; effects carry snackbar text or data-free
 * navigation and scroll signals.
 */
package app.membership.cancel

interface RefundContract {
    data class State(
        val isLoading: Boolean = false,
        val reasonList: List<ReasonItem> = emptyList(),
        val isButtonEnabled: Boolean = false,
        val etc: Etc = Etc()
    ) {
        /**
         * Message and errorMessage are nullable but default to an empty string, so null and empty
         * are separate values.
         */
        data class Etc(val isChecked: Boolean = false, val message: String? = "", val errorMessage: String? = "")
        data class ReasonItem(val id: String = "", val isChecked: Boolean = false, val identifier: String = "", val refundReason: String = "", val isFirstReason: Boolean = false)
    }

    sealed interface Event : RefundContract {
        data class UpdateReasonList(val list: List<State.ReasonItem>) : Event
        /**
         * Selects a ReasonItem by its id, though nothing here keeps ids unique.
         */
        data class OnCheckedReasonItem(val id: String, val isChecked: Boolean) : Event
        data class UpdateEtc(val isChecked: Boolean) : Event
        data class UpdateEtcMessage(val message: String, val errorMessage: String) : Event
        data class UpdateLoadingDialog(val isLoading: Boolean) : Event
    }

    sealed interface Effect : RefundContract {
        data object NaviToBack : Effect
        data object NaviToSearchHospital : Effect
        data object NaviToSuccessUnsubscribed : Effect
        data class ShowSnackBar(val message: String) : Effect
        data object ScrollToBottom : Effect
    }

}
