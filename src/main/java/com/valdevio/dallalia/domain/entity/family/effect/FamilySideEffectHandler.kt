/*
 * Translates each FamilyEvent into exactly one FamilySideEffect with a stateless when expression,
 * and any event without its own branch falls through to None. Fetch events are split by
 * FetchFamilyType, so what appears after loading depends on the flags carried in that type.
 */
package com.valdevio.dallalia.domain.entity.family.effect

import com.valdevio.dallalia.domain.entity.family.event.FamilyEvent
import com.valdevio.dallalia.domain.entity.family.event.FetchFamilyType

class FamilySideEffectHandler {
    fun handle(event: FamilyEvent): FamilySideEffect = when(event){
        is FamilyEvent.ClickDeleteShareUser -> FamilySideEffect.ShowDisconnectConfirmDialog
        is FamilyEvent.ClickAddChild -> FamilySideEffect.Add.Child
        is FamilyEvent.ClickAddShareUser -> FamilySideEffect.Add.NaviSharedAccount
        is FamilyEvent.ShowDetail -> {
            // Members flagged isUser or isAcceptReceiptAge open the detail screen, and any other
            // member triggers the delete-child dialog with its id.
            if(event.family.member.isUser || event.family.member.isAcceptReceiptAge) {
                FamilySideEffect.NaviToDetail(event.family)
            }
            else FamilySideEffect.Delete.ShowDeleteChildDialog(event.family.member.id)
        }

        is FamilyEvent.ErrorApi -> FamilySideEffect.ShowSnackBar(event.message)
        is FamilyEvent.FetchFamily -> {
            when (event.type) {
                FetchFamilyType.ConnectComplete -> {
                    FamilySideEffect.ShowConnectionCompleteDialog
                }

                is FetchFamilyType.Init -> {
                    // Checked in order: a waiting share account with a partner shows the
                    // completion dialog, and without a partner the coach mark shows only if it has
                    // not been shown yet.
                    when {
                        (event.type.isWaitingShareAccount && event.type.hasPartner) -> FamilySideEffect.ShowConnectionCompleteDialog
                        !event.type.hasPartner && !event.type.didShowCoachMark -> FamilySideEffect.ShowCoachMark
                        else -> FamilySideEffect.None
                    }
                }

                FetchFamilyType.None -> FamilySideEffect.None
            }
        }

        // A successful disconnect always gets the same fixed snackbar text.
        FamilyEvent.DisconnectFamilySuccess -> FamilySideEffect.ShowSnackBar("공유계정 해지가 완료되었습니다.")
        is FamilyEvent.ConnectResult -> FamilySideEffect.SendToConnectResult(event.resultCode)
        is FamilyEvent.DisconnectFamilyFail -> FamilySideEffect.ShowDisconnectFailDialog(event.message)
        else -> FamilySideEffect.None
    }
}
