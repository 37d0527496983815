/*
 * Routes one HospitalDetailAction to the matching HospitalDetailActionProcessor handler, together
 * with the event collector supplied at call time and, for most branches, a HospitalDetailState
 * snapshot. The action and state are bound at construction, while the downstream arrives with each
 * invocation. Events therefore flow from the processor handlers into whichever collector the
 * caller passes in. The dispatcher holds no state of its own beyond these three references.
 */
package com.valdevio.dallalia.feature.hospital.detail

import com.valdevio.dallalia.feature.hospital.detail.HospitalDetailAction.HospitalDetailEffect.CallPhone
import com.valdevio.dallalia.feature.hospital.detail.HospitalDetailAction.HospitalDetailEffect.CopyLink
import com.valdevio.dallalia.feature.hospital.detail.HospitalDetailAction.HospitalDetailEffect.OpenMap
import com.valdevio.dallalia.feature.hospital.detail.HospitalDetailAction.Refreshed
import com.valdevio.dallalia.feature.hospital.detail.HospitalDetailAction.HospitalDetailEffect.SetHospitalData
import com.valdevio.dallalia.feature.hospital.detail.HospitalDetailAction.HospitalDetailEffect.SetVisibilityBottomButton
import com.valdevio.dallalia.feature.hospital.detail.HospitalDetailAction.HospitalDetailEffect.ShareKakao
import kotlinx.coroutines.flow.FlowCollector

/**
 * Because action and state are fixed per instance, a dispatcher always routes the same action with
 * the same state snapshot, however many times it is invoked.
 */
class IntentDispatcher(
    private val action: HospitalDetailAction,
    private val processor: HospitalDetailActionProcessor,
    private val state: HospitalDetailState
) {
    // 액션 종류에 따라 프로세서의 처리 함수로 분기합니다.
    suspend operator fun invoke(downstream: FlowCollector<HospitalDetailEvent>) {
        // Singleton-style actions are matched by equality, and payload-carrying ones with is.
        // Handlers that need the payload receive the smart-cast action itself.
        when (action) {
            is HospitalDetailAction.EnteredScreen -> processor.handleDetailUrl(
                downstream,
                action
            )

            // This is the only branch that passes the processor no arguments at all, neither the
            // downstream nor the state.
            HospitalDetailAction.Dismissed -> processor.logScreenView()
            is HospitalDetailAction.ClickMap -> processor.loadDetail(downstream, state)
            HospitalDetailAction.Initialized -> processor.handleBack(downstream, state)
            is HospitalDetailAction.ClickCall -> processor.handleBookmarkAction(
                downstream,
                state,
                action
            )
            is HospitalDetailAction.ClickRequestLogin -> processor.handleInquiry(
                downstream,
                state,
                action
            )
            is HospitalDetailAction.ClickReceptionButton -> processor.handleReservationRequest(downstream, state, action)
            HospitalDetailAction.Resumed -> processor.handleMapRequest(downstream, state)
            HospitalDetailAction.Retry -> processor.processAction(downstream, state)
            // Loaded, Closed and RequestLogin pass only the downstream, so their handlers get no
            // state snapshot from this dispatcher.
            HospitalDetailAction.Loaded -> processor.handleDialogDismiss(downstream)
            HospitalDetailAction.Confirmed -> processor.trackDetailRequest(downstream, state)
            is HospitalDetailAction.OnBackPressed -> processor.handleVisibilityChange(downstream, action)
            is HospitalDetailAction.TimeTick -> processor.handleCategorySelected(
                downstream,
                state,
                action
            )
            HospitalDetailAction.Closed -> processor.handleRetry(downstream)
            is HospitalDetailAction.ReturnFromTreatmentsWaitingStatusDialog -> processor.handleMembershipCheck(
                downstream,
                action
            )
            is CallPhone -> processor.handleCall(downstream, state, action)
            is CopyLink -> processor.handleLinkClick(downstream, action)
            // Refreshed is imported directly rather than qualified, but it is still matched by
            // equality like the other object actions.
            Refreshed -> processor.handleTodayReceipt(downstream, state)
            is SetVisibilityBottomButton -> processor.handleBottomSheetState(
                downstream,
                state,
                action
            )
            is ShareKakao -> processor.handleKakaoShare(downstream, state, action)
            // The page's MAP: directions to the hospital.
            OpenMap -> processor.handleLocationClick(downstream, state)
            // RequestLogin is written with its full nested path because it is not among the
            // imports.
            HospitalDetailAction.HospitalDetailEffect.RequestLogin -> processor.handleLoginRequired(downstream)
            is SetHospitalData -> processor.handleDetailLoaded(downstream, state, action)
        }
    }
}
