/*
 * Turns each user action on the membership cancellation screen into a cold flow of UI events and
 * one-off effects, which the caller collects and applies. handleAction branches on the action.
 * Opening the screen loads the refund reasons, while checkbox and text actions only echo the new
 * values back. The bottom button either reports what is missing or sends the cancellation request.
 * Requests go through the use cases, error values become text via the error provider, and a
 * successful cancellation is logged to both analytics trackers before navigating on.
 */
package app.membership.cancel

import analytics.AnalyticsManager
import app.analytics2.EventTracker
import app.config.ErrorMessageProvider
import com.valdevio.dallalia.domain.usecase.membership.DeleteMembershipUnsubscribeUseCase
import com.valdevio.dallalia.domain.usecase.membership.GetMembershipRefundReasonsUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class MembershipCancelProcessor(
    private val getMembershipRefundReasonsUseCase: GetMembershipRefundReasonsUseCase,
    private val deleteMembershipUnsubscribeUseCase: DeleteMembershipUnsubscribeUseCase,
    private val networkErrorParser: ErrorMessageProvider,
    private val dfineryManager: EventTracker,
    private val firebaseAnalyticsManager: AnalyticsManager
) {

    /**
     * The returned flow is typed Any because it mixes RefundContract.Event and
     * RefundContract.Effect values, so the collector must tell them apart by type. Nothing runs,
     * not even analytics logging, until the flow is collected, and every collection runs the
     * branch again.
     */
    fun handleAction(
        action: UnsubscribeEvent,
        state: RefundContract.State
    ): Flow<Any> {
        return flow<Any> {
            // state is a snapshot handed in by the caller and is read only by the bottom-button
            // branch. If it is stale, the validity check and the request body reflect old
            // selections.
            when (action) {
                UnsubscribeEvent.OnViewCreated -> {
                    firebaseAnalyticsManager.logScreen(AnalyticsManager.AnalyticsEvent("멤버십 해지 사유 선택"))

                    // The reason list goes through three steps, in order: onStart shows the
                    // loading dialog, and catch absorbs an exception so the flow completes
                    // normally with the dialog hidden and no snackbar.
                    getMembershipRefundReasonsUseCase.flowInvoke()
                        .onStart {
                            emit(RefundContract.Event.UpdateLoadingDialog(true))
                        }
                        .catch {
                            emit(RefundContract.Event.UpdateLoadingDialog(false))
                        }
                        .collect { uiState ->
                            // The load is over either way, so the loading dialog goes.
                            emit(RefundContract.Event.UpdateLoadingDialog(false))
                            // A null list becomes empty and null entries are dropped, so a result
                            // of [A, null, B] yields two ReasonItems. isFirstReason is computed
                            // per item by the entity itself.
                            if (uiState is UiState.Success) {
                                emit(
                                    RefundContract.Event.UpdateReasonList(
                                        list = uiState.data.orEmpty().filterNotNull().map { item ->
                                            RefundContract.State.ReasonItem(
                                                id = item.id,
                                                identifier = item.identifier,
                                                refundReason = item.refundReason,
                                                isFirstReason = item.isFirstReason()
                                            )
                                        }
                                    )
                                )
                            }

                            // Values that are neither Success nor Error only hide the dialog.
                            if (uiState is UiState.Error) {
                                emit(RefundContract.Effect.ShowSnackBar(networkErrorParser.getMessageFor(uiState.error)))
                            }
                        }
                }

                UnsubscribeEvent.OnClickBack -> {
                    emit(RefundContract.Effect.NaviToBack)
                }

                is UnsubscribeEvent.OnClickEtc -> {
                    emit(RefundContract.Event.UpdateEtc(action.isChecked))

                    // Unchecking clears both the typed text and any error. Checking again leaves
                    // the stored message unchanged.
                    if (!action.isChecked) {
                        emit(
                            RefundContract.Event.UpdateEtcMessage(
                                message = "",
                                errorMessage = ""
                            )
                        )
                    }
                }

                is UnsubscribeEvent.OnItemChecked -> {
                    emit(
                        RefundContract.Event.OnCheckedReasonItem(
                            id = action.id,
                            isChecked = action.isChecked
                        )
                    )
                }

                is UnsubscribeEvent.InputEtcMessage -> {
                    // Every text change clears the error message, so an error from the bottom
                    // button disappears as soon as the user types.
                    emit(
                        RefundContract.Event.UpdateEtcMessage(
                            message = action.message,
                            errorMessage = ""
                        )
                    )
                }

                UnsubscribeEvent.OnClickSearchHospital -> {
                    emit(RefundContract.Effect.NaviToSearchHospital)
                }

                // This branch reads only the passed state and never recomputes whether the button
                // should be enabled.
                UnsubscribeEvent.OnClickBottomButton -> {
                    // A disabled button takes one of two paths. If the etc option is checked, an
                    // inline error appears on the etc field and the screen scrolls down to it.
                    // Otherwise a snackbar asks for a reason.
                    if (!state.isButtonEnabled) {
                        if (state.etc.isChecked) {
                            emit(
                                RefundContract.Event.UpdateEtcMessage(
                                    message = "",
                                    errorMessage = "해지 사유를 입력해 주세요."
                                )
                            )
                            emit(RefundContract.Effect.ScrollToBottom)

                        } else {
                            emit(RefundContract.Effect.ShowSnackBar("멤버십 해지 이유를 선택해 주세요."))

                        }
                        // This returns from the whole flow, so no request is made and no loading
                        // dialog appears.
                        return@flow
                    }

                    // The "etc" text is sent as etcReason. Checked reasons are sent by identifier,
                    // not id, in list order.
                    val etcMessage = state.etc.message
                    // For example, reasons (1, "a", checked), (2, "b", unchecked) and (3, "c",
                    // checked) produce ["a", "c"]. The etc message is sent whatever etc.isChecked
                    // is, and it is normally empty when etc is unchecked, because unchecking
                    // clears it.
                    val checkedIdList = state.reasonList
                        .filter { it.isChecked }
                        .map { it.identifier }
                    // Only a success value logs both completion events and navigates to the
                    // success screen. An error value shows a snackbar instead.
                    deleteMembershipUnsubscribeUseCase.flowInvoke(
                        MembershipEntity.Request.Unsubscribe(
                            etcReason = etcMessage,
                            reasons = checkedIdList
                        )
                    )
                        .onStart {
                            emit(RefundContract.Event.UpdateLoadingDialog(true))
                        }
                        .onCompletion {
                            // The use case answers its failures itself (UiState.Error), so the
                            // loading dialog is hidden when the request ends, whatever its result.
                            emit(RefundContract.Event.UpdateLoadingDialog(false))
                        }
                        .collect {
                            if (it is UiState.Error) {
                                emit(RefundContract.Effect.ShowSnackBar(networkErrorParser.getMessageFor(it.error)))
                            }
                            // Loading or any other non-success value is ignored here.
                            if (it !is UiState.Success) return@collect
                            // dfinery log event
                            dfineryManager.logEvent(
                                EventTracker.EventName.MEMBERSHIP_CANCEL_COMPLETE.eventName
                            )
                            // firebase analytics log event
                            firebaseAnalyticsManager.logEvent("membership_cancel_complete")


                            // Navigation is emitted only after both analytics calls have returned,
                            // so an exception thrown by either tracker prevents the success screen
                            // from opening.
                            emit(RefundContract.Effect.NaviToSuccessUnsubscribed)
                        }
                }
            }
        }
    }
}
