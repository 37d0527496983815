/*
 * Turns each family-screen action into UI events emitted into the collector it extends, mixing
 * CompletionEvents, CoachMarkEvent, FamilyGroupState, ErrorEvents and MemoState values on one Any
 * stream. Simple clicks emit fixed events at once. Loading, deleting, refreshing and disconnecting
 * go through the view model, which is handed lambdas that emit back into this same collector.
 * Events emitted directly within one branch reach the collector in the order written, and errors
 * are handed to handleScreenInitializeError or handleFamilyDeleteForSchool.
 */
package app.family.ui

import analytics.ScreenView
import app.event2.FamilyAction2
import app.flow.mapSuccess
import app.share.model.CoachMarkEvent
import app.share.model.CompletionEvents
import app.share.model.ErrorEvents
import app.share.model.FamilyGroupState
import com.valdevio.dallalia.shared.model.family.ShareFamilyEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * The lambdas passed to the view model call emit on this collector, so they are expected to run
 * while this call is still suspended, since a flow builder's collector rejects emissions from
 * another coroutine.
 */
internal suspend fun FlowCollector<Any>.handleAction(
    action: FamilyAction2,
    viewModel: FamilyInfoViewModel
) {
    when (action) {
        is FamilyAction2.EntryScreenDeepLink -> {
            // On entry, the family state callback emits four events in a fixed order: coach mark
            // visibility, the family list, Completed, then the memo. The coach mark is shown only
            // when no member has isAcceptReceiptAge set, so two members both false give
            // CoachMarkShown(true), while one true member gives false.
            viewModel.observeFamilyState(
                showLoading = { shouldShow ->
                    emit(CompletionEvents.ShowLoading(shouldShow))
                },
                setCoachMarkVisible = { visible ->
                    emit(CoachMarkEvent.CoachMarkShown(visible))
                },
                onNavigateToMain = {
                    emit(
                        CompletionEvents.NavigateToMain(
                            type = action.type,
                            isShareAccountConnected = action.isShareAccountConnected,
                            dallaliaSchoolToken = action.dallaliaSchoolToken
                        )
                    )
                },
                onReceiveFamilyState = { families, memo ->
                    emit(CoachMarkEvent.CoachMarkShown(families.none { it.member.isAcceptReceiptAge }))
                    emit(FamilyGroupState.list(families))
                    emit(CompletionEvents.Completed)
                    emit(MemoState.update(memo))
                },
                onError = { exception ->
                    handleScreenInitializeError(exception)
                }
            )
        }
        is FamilyAction2.SendScreenName -> viewModel.analyticsManager.logScreen(ScreenView.of("가족관리"))
        is FamilyAction2.FamilyItemClick -> {
            // Branches are tried top to bottom and only the first match runs, so the current
            // user's own entry is selected even when its isAcceptReceiptAge is false.
            when {
                action.family.member.id == viewModel.userManager.getUserId() -> {
                    emit(CompletionEvents.FamilySelected(action.family))
                }
                action.family.member.id == viewModel.userManager.getPartner()?.id -> {
                }
                // Members without isAcceptReceiptAge, other than the user and the partner, open
                // the delete dialog preselected with that member's id.
                !action.family.member.isAcceptReceiptAge -> {
                    CoachMarkEvent.DeleteDialogAction(
                        FamilyGroupState.DeleteFamilyGroupDialog()
                            .showWithSelection(action.family.member.id)
                    ).let { emit(it) }
                }
                // A member with isAcceptReceiptAge true and isUser true that is not the current
                // user matches no branch, so nothing is emitted for it.
                action.family.member.isAcceptReceiptAge && !action.family.member.isUser -> {
                    CompletionEvents.FamilySelected(
                        action.family
                    ).let { emit(it) }
                }
            }
        }
        is FamilyAction2.ShareAccountLinkClick -> {
            emit(CoachMarkEvent.CoachMarkShown(false))
            emit(CompletionEvents.ShareAccountLinked)
        }
        is FamilyAction2.BackButtonClick -> {
            emit(CompletionEvents.BackPressed)
        }
        is FamilyAction2.AddFamilyClick -> {
            emit(CompletionEvents.AddFamily)
        }
        is FamilyAction2.CoachMarkClick -> {
            emit(CoachMarkEvent.CoachMarkShown(false))
        }
        is FamilyAction2.ApproveFamilyDelete -> {
            emit(CoachMarkEvent.CoachMarkVisibility(true))
            // deleteMember drives three callbacks. changeState dismisses the delete dialog and
            // emits FamilyAdded, onFinish shows the deletion message and FamilyDeleted for the
            // same userId, and onError goes to handleFamilyDeleteForSchool.
            viewModel.deleteMember(
                memberId = action.userId,
                changeState = {
                    emit(
                        CoachMarkEvent.DeleteDialogAction(
                            FamilyGroupState.DeleteFamilyGroupDialog().dismiss()
                        )
                    )
                    emit(CompletionEvents.FamilyAdded)
                },
                onFinish = {
                    emit(ErrorEvents.ErrorMessage("가족의 정보가 삭제되었습니다."))
                    emit(CoachMarkEvent.FamilyDeleted(action.userId))
                },
                onError = { e ->
                    handleFamilyDeleteForSchool(e)
                }
            )
        }
        is FamilyAction2.DeleteFamily -> {
            // Emits the same pair of events as the onFinish callback above, without asking the
            // view model to delete anything.
            emit(ErrorEvents.ErrorMessage("가족의 정보가 삭제되었습니다."))
            emit(CoachMarkEvent.FamilyDeleted(action.userId))
        }
        is FamilyAction2.DenyFamilyDelete -> {
            emit(CoachMarkEvent.DeleteDialogAction(FamilyGroupState.DeleteFamilyGroupDialog().dismiss()))
        }
        is FamilyAction2.SuccessAddShareParent -> {
            // The three collectWithLoading calls differ in how they report loading and success;
            // this one uses LoadingEvent for both and ignores the families it receives.
            viewModel.collectWithLoading(
                emitState = { emit(CoachMarkEvent.LoadingEvent(it)) },
                loading = { emit(CoachMarkEvent.LoadingEvent(true)) },
                familySuccess = { _, _ ->
                    emit(CoachMarkEvent.LoadingEvent(false))
                },
                onError = {
                    handleScreenInitializeError(it)
                }
            )
        }
        is FamilyAction2.SuccessAddFamily -> {
            // Here emitState reports loading as ShowLoading, and success refreshes the list and
            // recomputes coach mark visibility the same way as on entry.
            viewModel.collectWithLoading(
                emitState = { emit(CompletionEvents.ShowLoading(it.isShow)) },
                loading = { emit(CoachMarkEvent.LoadingEvent(false)) },
                familySuccess = { families, _ ->
                    emit(FamilyGroupState.list(families))
                    emit(CoachMarkEvent.CoachMarkShown(families.none { it.member.isAcceptReceiptAge }))},
                onError = {
                    handleScreenInitializeError(it)
                }
            )
        }
        is FamilyAction2.UpdateFamily -> {
            viewModel.collectWithLoading(
                emitState = { emit(CompletionEvents.ShowLoading(it.isShow)) },
                loading = { emit(CoachMarkEvent.LoadingEvent(true)) },
                familySuccess = { families, _ ->
                    emit(CoachMarkEvent.LoadingEvent(false))
                    val (source, target) = viewModel.getUpdateFamilyDataUseCase.splitFamily(families)
                    emit(CompletionEvents.UpdateFamily(FamilySplitGroup(source, target)))
                    emit(CoachMarkEvent.CoachMarkShown(families.none { it.member.isAcceptReceiptAge }))
                },
                onError = {
                    handleScreenInitializeError(it)
                }
            )
        }
        is FamilyAction2.DisconnectSharedParent -> {
            // Opening the sheet makes no request; the disconnect is sent only on
            // ApproveDisconnectSharedParent.
            emit(CoachMarkEvent.DisconnectSheetVisibility(true))
        }
        is FamilyAction2.ApproveDisconnectSharedParent -> {
            emit(CoachMarkEvent.DisconnectSheetVisibility(false))
            // The sheet closes before the request starts. onStart and onCompletion bracket the
            // whole pipeline, so LoadingEvent(false) follows success, failure or an exception
            // alike, and a successful disconnect result is passed through mapSuccess with
            // getFamilyList.
            viewModel.disconnectFamilyShareUseCase(
                ShareFamilyEntity.DisconnectRequest(
                    confirmCutOffSupport = false
                )
            )
                .onStart { emit(CoachMarkEvent.LoadingEvent(true)) }
                .onCompletion { emit(CoachMarkEvent.LoadingEvent(false)) }
                .mapSuccess { viewModel.getFamilyList() }
                .collect { uiState ->
                    uiState.onSuccess {
                        emit(FamilyGroupState.list(it))
                    }.onFailure { msg, code ->
                        if (code in listOf(
                                "E1_0029",
                                "E1_0030"
                            ) || msg.contains("본인 자녀만 분리할 수 있어요")
                        ) {
                            emit(
                                CoachMarkEvent.ShowDialogEvent(
                                    FamilyGroupState.DisconnectDialog()
                                        .show(message = msg, errorCode = code)
                                )
                            )
                        } else {
                            emit(ErrorEvents.ErrorMessage(msg))
                        }
                    }
                }
        }
        is FamilyAction2.DismissConnectBottomSheet -> {
            // The user id falls back to an empty string when getUserId returns null, so the clear
            // call always receives a String.
            viewModel.waitingShareAccountUseCase.clearWaitingShareAccount(
                viewModel.userManager.getUserId() ?: ""
            )
            emit(CoachMarkEvent.ConnectBottomSheetVisibility(false))
            emit(CompletionEvents.Completed)
        }
        is FamilyAction2.DismissDisconnectBottomSheet -> {
            emit(CoachMarkEvent.DisconnectSheetVisibility(false))
        }
        is FamilyAction2.DismissDisconnectFailedDialog -> {
            emit(CoachMarkEvent.ShowDialogEvent(FamilyGroupState.DisconnectDialog().dismiss()))
        }

        is FamilyAction2.QuestionSharedClick -> {
            emit(CompletionEvents.QuestionShared)
        }

        is FamilyAction2.DismissSharedParentCoachMark -> {
            // Coach mark visibility is the inverse of the stored FAMILY_INFO_COACH_MARK flag: a
            // stored true hides it, and false shows it.
            emit(
                CoachMarkEvent.CoachMarkShown(
                    !viewModel.sharedPreference.getBoolean("FAMILY_INFO_COACH_MARK")
                )
            )
        }
    }
}
