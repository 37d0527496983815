/*
 * Defines the actions the reception user screen can dispatch, in two groups: StateUpdate carries
 * new values for fields of ReceptionUserState, and SideEffect requests work outside the state,
 * such as navigation, progress calculation, snackbars or SSN input. Both groups inherit
 * ReservationMarkers through ReceptionAction.
 */
package app.reception.user

import reception4.ReservationMarkers

sealed class ReceptionAction : ReservationMarkers {

    sealed class StateUpdate : ReceptionAction() {
        data class Initialize(val userState: ReceptionUserState) : StateUpdate()
        data class SelectedUserUpdate(val userId: String) : StateUpdate()
        data class ReceptionTargetDialogVisibilityUpdate(val isShow: Boolean) : StateUpdate()
        data class NotAllowedDialogCheckedUpdate(val isChecked: Boolean) : StateUpdate()
        data class NotAllowedDialogVisibilityUpdate(val isShow: Boolean) : StateUpdate()
        data class SsnUpdate(val ssnMap: Map<String, String>) : StateUpdate()
    }

    /**
     * Only side effects also implement ReservationMarkers.ReservationMarker; StateUpdate
     * subclasses do not.
     */
    sealed class SideEffect : ReceptionAction(), ReservationMarkers.ReservationMarker {
        data object NavigateToAddFamily : SideEffect()
        data object CalculateProgress : SideEffect()
        data object MoveToNextPage : SideEffect()
        data object MoveToSubscribeMembership : SideEffect()
        data class ShowSnackBar(val message: String) : SideEffect()
        data class MoveToInputSSN(val requiredSSNUserIds: List<String>) : SideEffect()
    }
}
