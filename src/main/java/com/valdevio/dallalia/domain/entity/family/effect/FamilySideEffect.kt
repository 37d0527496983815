/*
 * Closed set of one-shot outcomes for the family screen: navigation, dialogs, snackbars, the coach
 * mark and a forwarded result code, with None meaning nothing to do. Nested Add and Delete group
 * the add and delete flows.
 */
package com.valdevio.dallalia.domain.entity.family.effect

import com.valdevio.dallalia.domain.entity.family.Family

sealed class FamilySideEffect {
    object None: FamilySideEffect()
    sealed class Add: FamilySideEffect() {
        object Child: Add()
        object NaviSharedAccount : Add()
    }
    sealed class Delete: FamilySideEffect(){
        /**
         * Carries the member id of the child to delete.
         */
        data class ShowDeleteChildDialog(val id: String): Delete()
    }
    object ShowDisconnectConfirmDialog: FamilySideEffect()
    data class ShowDisconnectFailDialog(val message: String): FamilySideEffect()
    data class ShowSnackBar(val message: String): FamilySideEffect()
    object ShowCoachMark: FamilySideEffect()
    object ShowConnectionCompleteDialog: FamilySideEffect()
    data class NaviToDetail(val family: Family): FamilySideEffect()
    /**
     * Holds the result code taken unchanged from a ConnectResult event.
     */
    data class SendToConnectResult(val resultCode: Int): FamilySideEffect()
}
