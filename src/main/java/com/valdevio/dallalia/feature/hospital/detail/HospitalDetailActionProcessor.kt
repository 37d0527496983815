package com.valdevio.dallalia.feature.hospital.detail

import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import app.config.ErrorMessageProvider
import app.config.UserSession
import app.prefs.RemoteConfigHolder
import app.hospital.injection.ReceptionStatusMapper
import app.reception.ui.ButtonState2
import app.timer.ButtonStateAdjuster
import app.url.UrlBuilder
import app.url.UrlSegment
import com.google.android.gms.maps.model.LatLng
import com.valdevio.dallalia.domain.usecase.hospital.GetHospitalBookmarkUseCase
import com.valdevio.dallalia.domain.usecase.hospital.GetHospitalDetailStatusUseCase
import com.valdevio.dallalia.domain.usecase.hospital.UpdateHospitalBookmarkUseCase
import com.valdevio.dallalia.feature.hospital.detail.dialog.ServiceWantPayload
import com.valdevio.dallalia.shared.enumeration.membership.MembershipUserType
import com.valdevio.dallalia.shared.model.receipt.HospitalDetailEntity
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * Runs the hospital detail screen's actions (through IntentDispatcher) and turns them into state
 * updates and side effects. Actions that need a signed-in user are kept as requestLoginAction
 * and the login is asked for first.
 */
class HospitalDetailActionProcessor(
    val hospitalDetailStateHandler: ReceptionStatusMapper,
    val firebaseAnalyticsManager: AnalyticsManager,
    private val getHospitalDetailStatusUseCase: GetHospitalDetailStatusUseCase,
    private val getHospitalBookmarkUseCase: GetHospitalBookmarkUseCase,
    private val updateHospitalBookmarkUseCase: UpdateHospitalBookmarkUseCase,
    private val userSession: UserSession,
    private val errorMessageProvider: ErrorMessageProvider,
    private val buttonStateAdjuster: ButtonStateAdjuster,
    private val remoteConfig: RemoteConfigHolder,
) {
    fun dispatchAction(state: HospitalDetailState, action: HospitalDetailAction): Flow<HospitalDetailEvent> = flow {
        IntentDispatcher(action, this@HospitalDetailActionProcessor, state)(this)
    }

    suspend fun handleError(downstream: FlowCollector<HospitalDetailEvent>, error: Throwable) {
        downstream.emit(HospitalDetailEvent.SideEffect.ShowSnackBar(errorMessageProvider.getMessageFor(error)))
    }

    /** Entering the screen: keeps the payload, then loads the hospital's status and bookmark. */
    suspend fun handleDetailUrl(downstream: FlowCollector<HospitalDetailEvent>, action: HospitalDetailAction.EnteredScreen) {
        downstream.emit(HospitalDetailEvent.StateUpdate.SetPayload(action.payload))
        downstream.emit(HospitalDetailEvent.StateUpdate.SetRefScreenName(action.payload.keywordType))
        loadStatus(downstream, action.payload.hospitalId)
    }

    private suspend fun loadStatus(downstream: FlowCollector<HospitalDetailEvent>, hospitalId: String) {
        getHospitalDetailStatusUseCase(hospitalId).collect(StatusCollector(downstream, this))
        if (userSession.isLoggedIn()) {
            getHospitalBookmarkUseCase(hospitalId).collect(BookmarkStateCollector(downstream, this))
        }
    }

    fun logScreenView() {
        firebaseAnalyticsManager.logEvent("hospital_detail_view")
    }

    /** The waiting status of the treatment rooms (needs a signed-in user). */
    suspend fun loadDetail(downstream: FlowCollector<HospitalDetailEvent>, state: HospitalDetailState) {
        if (requireLogin(downstream, HospitalDetailAction.ClickMap)) return
        downstream.emit(HospitalDetailEvent.SideEffect.ShowWaitingStatusDialog(state.payloadName))
    }

    /** The screen's back button: hands the favorite flag back to the caller and closes. */
    suspend fun handleBack(downstream: FlowCollector<HospitalDetailEvent>, state: HospitalDetailState) {
        downstream.emit(HospitalDetailEvent.SideEffect.SetActivityResult(state.payloadName, state.isFavorite))
        downstream.emit(HospitalDetailEvent.SideEffect.FinishScreen)
    }

    /** Adds the hospital to the favorites or removes it (needs a signed-in user). */
    suspend fun handleBookmarkAction(
        downstream: FlowCollector<HospitalDetailEvent>,
        state: HospitalDetailState,
        action: HospitalDetailAction,
    ) {
        if (requireLogin(downstream, HospitalDetailAction.ClickCall)) return
        updateHospitalBookmarkUseCase(state.payloadName, state.isFavorite)
            .collect(BookmarkToggleCollector(state.isFavorite, downstream, state, this))
    }

    /** A login asked for by the page. */
    suspend fun handleInquiry(
        downstream: FlowCollector<HospitalDetailEvent>,
        state: HospitalDetailState,
        action: HospitalDetailAction,
    ) {
        requireLogin(downstream, HospitalDetailAction.ClickRequestLogin)
    }

    /** A reception button: receipt, reservation, health check or the service request. */
    suspend fun handleReservationRequest(
        downstream: FlowCollector<HospitalDetailEvent>,
        state: HospitalDetailState,
        action: HospitalDetailAction.ClickReceptionButton,
    ) {
        when (val button = action.button) {
            is ButtonState2.LabeledButtonState.NeedDdocdoc -> downstream.emit(
                HospitalDetailEvent.SideEffect.ShowServiceWantDialog(
                    ServiceWantPayload(
                        hospitalId = state.payloadName, hospitalTitle = state.displayTitle,
                        hospitalTel = state.tel, hospitalAddress = state.address,
                    )
                )
            )
            else -> {
                if (requireLogin(downstream, action)) return
                when (button) {
                    ButtonState2.HealthCheckState -> downstream.emit(
                        HospitalDetailEvent.SideEffect.NaviToSolriVia(state.payloadName, state.displayTitle, "")
                    )
                    ButtonState2.LabeledButtonState.TimeReservationState -> downstream.emit(
                        HospitalDetailEvent.SideEffect.NaviToReservation(state.payloadName, state.displayTitle)
                    )
                    is ButtonState2.LabeledButtonState.ReceiptReservation -> {
                        val status = state.detailStatus ?: return
                        downstream.emit(
                            HospitalDetailEvent.SideEffect.ShowSelectReceptionDateDialog(
                                hospitalDetailStateHandler.buildSelectPayload(state.payloadName, state.displayTitle, status)
                            )
                        )
                    }
                    is ButtonState2.LabeledButtonState.Receipt -> if (button.enabled) {
                        downstream.emit(HospitalDetailEvent.SideEffect.NaviToReceipt(state.payloadName, state.displayTitle))
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Back to the screen (and its first resume, when it collects the side effects): the hospital's page
     * (the remote config's hospitalDetailURL with the hospital's id) while the page hasn't handed over its
     * hospital yet, then the status and the bookmark are loaded again.
     */
    suspend fun handleMapRequest(downstream: FlowCollector<HospitalDetailEvent>, state: HospitalDetailState) {
        if (state.payloadName.isEmpty()) return
        if (state.hospitalInfo == null) {
            val base = remoteConfig.response?.hospitalDetailURL.orEmpty()
            downstream.emit(HospitalDetailEvent.SideEffect.LoadPage(UrlBuilder.build(base, UrlSegment.Path(state.payloadName))))
        }
        loadStatus(downstream, state.payloadName)
    }

    /** After a login: the action that asked for it runs again. */
    suspend fun processAction(downstream: FlowCollector<HospitalDetailEvent>, state: HospitalDetailState) {
        val pending = state.requestLoginAction ?: return
        downstream.emit(HospitalDetailEvent.StateUpdate.SetRequestLoginAction(null))
        if (userSession.isLoggedIn() && pending is HospitalDetailAction) {
            IntentDispatcher(pending, this, state)(downstream)
        }
    }

    suspend fun handleDialogDismiss(downstream: FlowCollector<HospitalDetailEvent>) {
        downstream.emit(HospitalDetailEvent.StateUpdate.SetRequestLoginAction(null))
    }

    /** After the service request: the status is loaded again, so the button counts the request. */
    suspend fun trackDetailRequest(downstream: FlowCollector<HospitalDetailEvent>, state: HospitalDetailState) {
        firebaseAnalyticsManager.logEvent(
            "hospital_detail_service_want",
            AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.HOSPITAL_ID to state.payloadName),
        )
        downstream.emit(HospitalDetailEvent.SideEffect.Refresh)
        loadStatus(downstream, state.payloadName)
    }

    /** System back: a step back in the page's history, else the screen closes. */
    suspend fun handleVisibilityChange(downstream: FlowCollector<HospitalDetailEvent>, action: HospitalDetailAction.OnBackPressed) {
        downstream.emit(
            if (action.canGoBack) HospitalDetailEvent.SideEffect.NavigateBack else HospitalDetailEvent.SideEffect.FinishScreen
        )
    }

    /** The waiting timer's tick: the receipt button's countdown moves on. */
    suspend fun handleCategorySelected(
        downstream: FlowCollector<HospitalDetailEvent>,
        state: HospitalDetailState,
        action: HospitalDetailAction.TimeTick,
    ) {
        downstream.emit(HospitalDetailEvent.StateUpdate.TimeTick(buttonStateAdjuster.applyElapsed(state.buttonType, action.second)))
    }

    suspend fun handleRetry(downstream: FlowCollector<HospitalDetailEvent>) {
        downstream.emit(HospitalDetailEvent.SideEffect.CloseScreen)
    }

    /** The membership type chosen in the waiting status sheet. */
    suspend fun handleMembershipCheck(
        downstream: FlowCollector<HospitalDetailEvent>,
        action: HospitalDetailAction.ReturnFromTreatmentsWaitingStatusDialog,
    ) {
        if (action.membershipUserType == MembershipUserType.NOT_LOGIN) downstream.emit(HospitalDetailEvent.SideEffect.ShowLogin)
    }

    suspend fun handleCall(
        downstream: FlowCollector<HospitalDetailEvent>,
        state: HospitalDetailState,
        action: HospitalDetailAction.HospitalDetailEffect.CallPhone,
    ) {
        downstream.emit(HospitalDetailEvent.SideEffect.NaviToPhoneDial(action.tel.ifEmpty { state.tel }))
    }

    suspend fun handleLinkClick(downstream: FlowCollector<HospitalDetailEvent>, action: HospitalDetailAction.HospitalDetailEffect.CopyLink) {
        downstream.emit(HospitalDetailEvent.SideEffect.CopyLink(action.url))
        downstream.emit(HospitalDetailEvent.SideEffect.ShowSnackBar("링크가 복사되었습니다."))
    }

    /** The reception-date sheet's "Today" (its other answer, "OtherDay", is the reservation): the receipt. */
    suspend fun handleTodayReceipt(downstream: FlowCollector<HospitalDetailEvent>, state: HospitalDetailState) {
        downstream.emit(HospitalDetailEvent.SideEffect.NaviToReceipt(state.payloadName, state.displayTitle))
    }

    /** Directions to the hospital. */
    suspend fun handleLocationClick(downstream: FlowCollector<HospitalDetailEvent>, state: HospitalDetailState) {
        val position = state.position
        downstream.emit(
            HospitalDetailEvent.SideEffect.NaviToFindLoad(state.payloadName, state.displayTitle, LatLng(position.lat, position.lng))
        )
    }

    suspend fun handleBottomSheetState(
        downstream: FlowCollector<HospitalDetailEvent>,
        state: HospitalDetailState,
        action: HospitalDetailAction.HospitalDetailEffect.SetVisibilityBottomButton,
    ) {
        downstream.emit(
            HospitalDetailEvent.StateUpdate.ToggleBottomButtonVisibility(
                action.visible,
                action.visible && state.waitingStatusButtonVisible,
                action.visible && state.notUseDdocdocYetVisible,
            )
        )
    }

    suspend fun handleKakaoShare(
        downstream: FlowCollector<HospitalDetailEvent>,
        state: HospitalDetailState,
        action: HospitalDetailAction.HospitalDetailEffect.ShareKakao,
    ) {
        val image = state.firstImage
        downstream.emit(
            HospitalDetailEvent.SideEffect.ShareKakaoTalk(
                state.displayTitle, action.url, image?.url, state.introduction, image?.size?.width ?: 800
            )
        )
    }

    suspend fun handleLoginRequired(downstream: FlowCollector<HospitalDetailEvent>) {
        downstream.emit(HospitalDetailEvent.SideEffect.OpenMap)
    }

    /** The page hands over the hospital it shows (JSON). */
    suspend fun handleDetailLoaded(
        downstream: FlowCollector<HospitalDetailEvent>,
        state: HospitalDetailState,
        action: HospitalDetailAction.HospitalDetailEffect.SetHospitalData,
    ) {
        val hospital = runCatching { Gson().fromJson(action.data, HospitalDetailEntity.Response::class.java) }.getOrNull()
            ?: return
        downstream.emit(HospitalDetailEvent.StateUpdate.SetHospitalInfo(hospital))
    }

    /** True (and the login asked for) when no user is signed in; the action is kept for after. */
    private suspend fun requireLogin(downstream: FlowCollector<HospitalDetailEvent>, action: HospitalDetailMarker): Boolean {
        if (userSession.isLoggedIn()) return false
        downstream.emit(HospitalDetailEvent.StateUpdate.SetRequestLoginAction(action))
        downstream.emit(HospitalDetailEvent.SideEffect.ShowLogin)
        return true
    }
}
