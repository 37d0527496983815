/*
 * Defines the agreement step's actions in two branches. State reductions carry new values for
 * ReceptionAgreementState. Side effects carry navigation, snackbar and progress requests, and only
 * that branch also implements ReservationMarker.
 */
package com.valdevio.dallalia.reception.agreement

import reception4.ReservationMarkers
import reception4.ReservationMarkers.ReservationMarker

sealed class AgreementAction : ReservationMarkers {

    /**
     * AgreementReducer.reduce matches these subclasses in a when expression, so any new subclass
     * here also needs a branch there.
     */
    sealed class StateReduction : AgreementAction() {
        data class UpdateAgreementState(val agreementState: ReceptionAgreementState) : StateReduction()
        data class UpdateThirdPartyAgreement(val isAgree: Boolean) : StateReduction()
        data class UpdateExpandedDocumentIssuanceTerms(val isExpanded: Boolean) : StateReduction()
        /**
         * message defaults to null, so hiding the popup without a message also clears errorMessage
         * in the reducer.
         */
        data class UpdateVisibilityErrorPopup(val isShowErrorPopup: Boolean, val message: String? = null) : StateReduction()
    }

    sealed class SideEffect : AgreementAction(), ReservationMarker {
        data object MoveToPrevPage : SideEffect()
        data object MoveToNextPage : SideEffect()
        data object MoveToThirdPartyTerms : SideEffect()
        data class MoveToQuestionnaire(val queryString: String) : SideEffect()
        data object CalculateProgress : SideEffect()
        data class MoveToInfantExamination(
            val childId: String,
            val hospitalId: String,
            val reservationId: String,
            val reservationDate: String
        ) : SideEffect()
        data class ShowSnackBar(val message: String) : SideEffect()
        data object MoveToHome : SideEffect()
    }
}
