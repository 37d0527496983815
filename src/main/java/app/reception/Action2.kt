/*
 * Defines a closed set of actions in two sealed branches: UI effects (page moves, progress
 * calculation, a snackbar message) and update actions that each carry one new value for reception
 * information state. Because both levels are sealed, a `when` over Action2 can cover every case
 * without an else branch.
 */
package app.reception

import reception4.ReservationMarkers

sealed class Action2 : ReservationMarkers {

    /**
     * Only this branch also implements ReservationMarkers.ReservationMarker, while UpdateAction
     * gets just ReservationMarkers through Action2.
     */
    sealed class UiEffect : Action2(), ReservationMarkers.ReservationMarker {

        /**
         * Payload-free effects are data objects, so each is a singleton and compares equal to
         * itself.
         */
        data object MoveToNextPage : UiEffect()

        data object MoveToPrevPage : UiEffect()

        data object CalculateProgress : UiEffect()

        data class ShowSnackBar(val message: String) : UiEffect()
    }

    sealed class UpdateAction : Action2() {

        data class UpdateTelvoLinTitle(val title: String) : UpdateAction()

        data class UpdateTelvoLinItemList(val telvoLinList: List<ReceptionInformationState.TelvoLinState2.TelvoLinItem>) : UpdateAction()

        /**
         * The selected TelvoLin item is identified by its unitKey string, and memo visibility
         * below is likewise set per unitKey.
         */
        data class UpdateTelvoLinSelectedItem(val unitKey: String) : UpdateAction()

        data class UpdateTelvoLinExpanded(val isExpanded: Boolean) : UpdateAction()

        data class UpdateTelvoLinMemoVisibility(val unitKey: String, val isVisible: Boolean) :
            UpdateAction()

        data class UpdateTelvoLinSectionState(
            val sectionState: ReceptionInformationState.SectionState2
        ) : UpdateAction()

        data class UpdateSymptomTitle(val title: String) : UpdateAction()

        data class UpdateSymptomItemList(val symptomList: List<ReceptionInformationState.SymptomState.SymptomItem>) : UpdateAction()

        /**
         * Both the list and its elements may be null, so a null list stays distinct from an empty
         * one.
         */
        data class UpdateSymptomServiceTypes(val serviceTypes: List<Any?>?) : UpdateAction()

        data class UpdateSymptomSelectedItem(val symptomId: String) : UpdateAction()

        /**
         * The detail is selected by its title, not by an id as with symptomId above.
         */
        data class UpdateSymptomDetailSelectedItem(val symptomDetailTitle: String) : UpdateAction()

        data class UpdateSymptomExpanded(val isExpanded: Boolean) : UpdateAction()

        data class UpdateSymptomVisibility(val isVisible: Boolean) : UpdateAction()

        data class UpdateSymptomSectionState(
            val sectionState: ReceptionInformationState.SectionState2
        ) : UpdateAction()

        data class UpdateRecentPaymentState(
            val recentPaymentState: ReceptionInformationState.RecentPaymentState
        ) : UpdateAction()

        data class UpdatePaymentListBottomSheetVisibility(val isVisible: Boolean) : UpdateAction()

        data class UpdateCommentInputFieldDialogVisibility(val isVisible: Boolean) : UpdateAction()

        data class UpdateReceptionUsers(val receptionUserName: String) : UpdateAction()

        data class UpdateComment(val comment: String) : UpdateAction()
    }
}
