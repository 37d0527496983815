/*
 * Closed set of actions the family screen can dispatch: coach mark animation and clicks, adding a
 * child or shared account, deleting, confirming a deletion, toggling custody, and opening one
 * family's detail.
 */
package com.valdevio.dallalia.domain.entity.family.action

import com.valdevio.dallalia.domain.entity.family.Family

sealed class FamilyAction {
    object EndCoachMarkAnimation: FamilyAction()
    object StartCoachMarkAnimation: FamilyAction()
    object ClickCoachMark: FamilyAction()

    sealed class Add: FamilyAction() {
        object ClickChild: Add()
        object ClickShareAccount: Add()
    }

    sealed class Delete: FamilyAction(){
        object ShareAccount: Delete()
        /**
         * Identifies the over-age child by its id.
         */
        data class OverAgeChild(val id: String): Delete()
    }
    object ClickDeleteConfirmButton: FamilyAction()
    data class SelectCustodyAccount(val switch: Boolean): FamilyAction()
    data class ShowDetail(val family: Family):
        FamilyAction()
}
