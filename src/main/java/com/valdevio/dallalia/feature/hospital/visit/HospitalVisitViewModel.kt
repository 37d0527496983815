/*
 * Turns actions from the recently visited hospitals screen into a stream of state updates and side
 * effects. dispatch builds one flow per action, and the chosen handler emits into its collector.
 * The caller applies StateUpdate events to its RecentVisitedHospitalState and carries out
 * SideEffect events. Loading the list asks the visited-hospitals use case for five items and emits
 * a loading effect on start. The answer then becomes list items, a timer start and the first
 * hospital's position. The banner-dismissed flag in the preference store is the only stored value
 * the class writes; all other state arrives as the snapshot passed to dispatch.
 */
package com.valdevio.dallalia.feature.hospital.visit

import analytics.AnalyticsManager
import app.config.ErrorMessageProvider
import app.config.UserSession
import app.hospital.visited.ReceptionStateMapper
import app.reception.ui.ButtonState2 as ButtonState
import app.remote.UserApi
import app.shared.datetime.ScheduleHelper
import app.timer.ButtonStateAdjuster
import com.valdevio.dallalia.domain.usecase.hospital.GetVisitedHospitalsUseCase
import com.valdevio.dallalia.domain.usecase.user.GetEncryptSSNUseCase
import com.valdevio.dallalia.shared.enumeration.membership.MembershipUserType
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.hospital.VisitedHospitalEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import preference.PreferenceStore

/**
 * Holds no mutable fields of its own, so every handler works only from its arguments, the injected
 * helpers and the preference flag.
 */
class HospitalVisitViewModel(
    private val getVisitedHospitalsUseCase: GetVisitedHospitalsUseCase,
    private val getEncryptSSNUseCase: GetEncryptSSNUseCase,
    private val userManagerInterceptor: UserSession,
    private val networkErrorParser: ErrorMessageProvider,
    private val stateHandler: ReceptionStateMapper,
    private val timerStateHandler: ButtonStateAdjuster,
    private val firebaseAnalyticsManager: AnalyticsManager,
    private val sharedPreference: PreferenceStore
) {

    companion object {
        /**
         * Key of the boolean that emitVisitedHospitals reads and handleDismissBanner sets to true;
         * while it reads false, Header2 is put at the top of the list.
         */
        private const val RECENT_VISITED_HOSPITAL_BANNER = "RECENT_VISITED_HOSPITAL_BANNER"
    }

    /**
     * The returned flow is cold: nothing runs until it is collected, and each collection runs the
     * handler again. Handlers only read the state snapshot, and every change goes back to the
     * caller as an event.
     */
    fun dispatch(
        state: RecentVisitedHospitalState,
        action: HospitalVisitAction
    ): Flow<RecentVisitedHospitalEvent> = flow {
        when (action) {
            HospitalVisitAction.ClickHeaderButton -> handleDismissBanner(this, state)
            HospitalVisitAction.ClickFooterButton -> handleClickFooter(this)
            // Action and handler names do not match one to one: ClickConfirmButton shows the
            // login-required dialog, ClickDismiss reloads with the refresh spinner, and ClickRetry
            // runs the resume checks.
            HospitalVisitAction.ClickConfirmButton -> handleClickRetry(this)
            is HospitalVisitAction.ClickHospitalItem -> handleHospitalItemClick(this, action)
            is HospitalVisitAction.ClickReceptionButton -> handleReceptionButton(
                this,
                state,
                action
            )

            is HospitalVisitAction.ClickShowWaitingStatusButton -> handleWaitingStatus(this, action)
            HospitalVisitAction.ClickDismiss -> handleRefresh(this)
            HospitalVisitAction.ClickShowVisitedHospitals -> handleShowVisited(this)
            HospitalVisitAction.ClickRetry -> handleScreenResumed(this, state)
            is HospitalVisitAction.TimeTick -> handleTimeTick(this, state, action)
            is HospitalVisitAction.ClickReceiptToday -> handleReceiptToday(this, action)
            is HospitalVisitAction.ClickReservationOtherDay -> handleReservationOtherDay(this, action)
            // Only logs analytics, so the flow completes without emitting anything.
            HospitalVisitAction.ScreenStarted -> handleScreenStarted()
            is HospitalVisitAction.LogIn -> handleLogin(this, action)
            // Clears the list and shows the not-logged-in layout through the same path a
            // logged-out screen uses.
            HospitalVisitAction.ClickBackButton -> emitEmptyState(this)
            is HospitalVisitAction.ReturnFromTreatmentsWaitingStatusDialog -> handleMembership(
                this,
                action
            )
        }
    }

    /**
     * Emits in a fixed order: UpdateList, then StartTimer, then SendFirstItemPosition when there
     * is at least one item. Example: the banner has not been dismissed and there are 3 items with
     * totalCount 8. The list is then Header2, three bodies with dividers on the first two, and
     * Footer.
     */
    private suspend fun emitVisitedHospitals(
        flow2: FlowCollector<RecentVisitedHospitalEvent>,
        data: VisitedHospitalEntity.Response
    ) {
        val isBannerShown = sharedPreference.getBoolean(RECENT_VISITED_HOSPITAL_BANNER)
        val list = mutableListOf<ListItem2>()
        if (!isBannerShown) list.add(ListItem2.Header2)
        // A body shows the waiting-status control when any one of the receipt, reservation or NME
        // flags is set. Its button starts from the state the mapper derives from the same flags.
        val hospitals = data.items.mapIndexed { index, item ->
            ListItem2.Body(
                id = item.id,
                title = item.title,
                openingTime = ScheduleHelper.describeSchedule(item.schedules, data.isHoliday),
                useDdocdoc = item.abnormals.isReceipt,
                isShowWaitingStatus = item.abnormals.let { it.isReceipt || it.isReservation || it.isNME },
                buttonType = stateHandler.toReceptionState(item.abnormals),
                showDivider = index != data.items.lastIndex
            )
        }
        list.addAll(hospitals)
        // The footer depends on the server's total and not on the list size. With the limit of 5,
        // a totalCount of 6 adds Footer and a totalCount of 5 does not.
        if (data.totalCount > 5) list.add(ListItem2.Footer)
        // The second argument is true whenever there are no hospital bodies, even if Header2 is in
        // the list.
        flow2.emit(RecentVisitedHospitalEvent.StateUpdate.UpdateList(list, hospitals.isEmpty()))

        // The timer starts from the largest waitingTimer among the items; for example, timers of
        // 30 and 120 give 120. An empty item list passes -1.
        val maxWaitingSeconds = data.items.maxOfOrNull { it.abnormals.waitingTimer } ?: -1
        flow2.emit(RecentVisitedHospitalEvent.SideEffect.StartTimer(maxWaitingSeconds))

        // With no items the method stops here, so no position event is sent.
        val firstItem = data.items.firstOrNull() ?: return
        flow2.emit(
            RecentVisitedHospitalEvent.SideEffect.SendFirstItemPosition(
                firstItem.position.lat,
                firstItem.position.lng
            )
        )
    }

    /**
     * Always hides the not-logged-in layout first. When isResumed is false it stops there and
     * loads nothing.
     */
    private suspend fun handleLogin(
        flow2: FlowCollector<RecentVisitedHospitalEvent>,
        action: HospitalVisitAction.LogIn
    ) {
        flow2.emit(RecentVisitedHospitalEvent.StateUpdate.UpdateNotLoginLayoutVisible(false))
        if (!action.isResumed) return
        // The use case answers its failures as UiState.Error (handleSnackBarMessage); the answer closes the loading.
        getVisitedHospitalsUseCase(limit = 5)
            .onStart { flow2.emit(RecentVisitedHospitalEvent.SideEffect.RefreshList) }
            .catch { flow2.emit(RecentVisitedHospitalEvent.SideEffect.NaviBack) }
            .collect { handleUiState(flow2, it) }
    }

    /**
     * Runs once for each UiState the use case emits, and every answer goes through the same two
     * navigation effects before its data is used.
     */
    private suspend fun handleUiState(
        flow2: FlowCollector<RecentVisitedHospitalEvent>,
        it: UiState<VisitedHospitalEntity.Response>
    ) {
        // The answer closes the progress dialog (RefreshList) or the refresh spinner (ReloadList) that onStart showed.
        flow2.emit(RecentVisitedHospitalEvent.SideEffect.NaviBack)
        // NaviToHome is also emitted for every answer, including states that reach the empty else
        // branch.
        flow2.emit(RecentVisitedHospitalEvent.SideEffect.NaviToHome)
        // Success rebuilds the list, and Error shows a snackbar. Any other UiState ends after the
        // two side effects above.
        when (it) {
            is UiState.Success -> emitVisitedHospitals(flow2, it.data)
            is UiState.Error -> handleSnackBarMessage(flow2, it.error)

            else -> {}
        }
    }

    /**
     * The empty-list flag is false here, so clearing the list does not count as an empty result.
     */
    private suspend fun emitEmptyState(flow2: FlowCollector<RecentVisitedHospitalEvent>) {
        flow2.emit(RecentVisitedHospitalEvent.StateUpdate.UpdateList(emptyList(), false))
        flow2.emit(RecentVisitedHospitalEvent.StateUpdate.UpdateNotLoginLayoutVisible(true))
    }

    /**
     * The message text comes from networkErrorParser for the given throwable and is shown as it is
     * returned.
     */
    private suspend fun handleSnackBarMessage(
        flow2: FlowCollector<RecentVisitedHospitalEvent>,
        error: Throwable
    ) {
        val message = networkErrorParser.getMessageFor(error)
        flow2.emit(RecentVisitedHospitalEvent.SideEffect.ShowSnackBar(message))
    }

    private suspend fun handleHospitalItemClick(
        flow2: FlowCollector<RecentVisitedHospitalEvent>,
        action: HospitalVisitAction.ClickHospitalItem
    ) {
        flow2.emit(
            RecentVisitedHospitalEvent.SideEffect.NaviToHospitalDetail(
                action.hospitalId,
                action.title
            )
        )
    }

    private suspend fun handleReceiptToday(
        flow2: FlowCollector<RecentVisitedHospitalEvent>,
        action: HospitalVisitAction.ClickReceiptToday
    ) {
        flow2.emit(
            RecentVisitedHospitalEvent.SideEffect.NaviToReceipt(
                action.hospitalId,
                action.hospitalTitle
            )
        )
    }

    /**
     * Each labeled button state leads to its own screen or dialog. Any button state not matched
     * here emits nothing.
     */
    private suspend fun handleReceptionButton(
        flow2: FlowCollector<RecentVisitedHospitalEvent>,
        state: RecentVisitedHospitalState,
        action: HospitalVisitAction.ClickReceptionButton
    ) {
        when (val buttonState = action.button) {
            is ButtonState.LabeledButtonState.Receipt -> {
                flow2.emit(
                    RecentVisitedHospitalEvent.SideEffect.NaviToReceipt(
                        action.hospitalId,
                        action.title
                    )
                )
            }

            is ButtonState.LabeledButtonState.ReceiptReservation -> {
                // The payload takes state.currentTimerSecond, the last value stored by a TimeTick,
                // so the date dialog works from the current countdown.
                val payload = stateHandler.toReceptionPayload(
                    action.hospitalId,
                    action.title,
                    state.currentTimerSecond,
                    buttonState
                )
                flow2.emit(RecentVisitedHospitalEvent.SideEffect.ShowSelectReceptionDateDialog(payload))
            }

            ButtonState.LabeledButtonState.TimeReservationState -> {
                flow2.emit(
                    RecentVisitedHospitalEvent.SideEffect.NaviToReservation(
                        action.hospitalId,
                        action.title
                    )
                )
            }

            ButtonState.HealthCheckState -> {
                // A missing user id is passed on as an empty string instead of stopping the flow.
                val userId = userManagerInterceptor.userId
                var encryptSSN = getEncryptSSNUseCase(
                    id = userId ?: "",
                    type = UserApi.ScanMode.HOSPITAL_NME
                )
                // Fall back to the QR code scan mode when no value exists for the NME mode
                if (encryptSSN.isEmpty()) {
                    encryptSSN = getEncryptSSNUseCase(
                        id = userManagerInterceptor.userId ?: "",
                        type = UserApi.ScanMode.QR_CODE
                    )
                }

                // If both lookups come back empty, the empty value is still passed to the
                // navigation event.
                flow2.emit(
                    RecentVisitedHospitalEvent.SideEffect.NaviToSolriVia(
                        action.hospitalId,
                        action.title,
                        encryptSSN
                    )
                )
            }

            else -> {}
        }
    }

    private suspend fun handleMembership(
        flow2: FlowCollector<RecentVisitedHospitalEvent>,
        action: HospitalVisitAction.ReturnFromTreatmentsWaitingStatusDialog
    ) {
        // Only non-membership users get the membership screen; every other type emits nothing.
        when (action.membershipUserType) {
            MembershipUserType.NOT_MEMBERSHIP_USER -> flow2.emit(RecentVisitedHospitalEvent.SideEffect.NaviToMembership)
            else -> {}
        }
    }

    private suspend fun handleWaitingStatus(
        flow2: FlowCollector<RecentVisitedHospitalEvent>,
        action: HospitalVisitAction.ClickShowWaitingStatusButton
    ) {
        flow2.emit(RecentVisitedHospitalEvent.SideEffect.ShowWaitingStatusDialog(action.hospitalId))
    }

    /**
     * Only Body items get their button state recomputed from the elapsed seconds. Header2 and
     * Footer pass through unchanged, so the list keeps its order and length.
     */
    private suspend fun handleTimeTick(
        flow2: FlowCollector<RecentVisitedHospitalEvent>,
        state: RecentVisitedHospitalState,
        action: HospitalVisitAction.TimeTick
    ) {
        val updatedItems = state.items.map {
            if (it !is ListItem2.Body) return@map it
            val updatedButtonState = timerStateHandler.applyElapsed(it.buttonType, action.second)
            it.copy(buttonType = updatedButtonState)
        }

        // The emitted second becomes the state's currentTimerSecond, which handleReceptionButton
        // later reads for reservation payloads.
        flow2.emit(
            RecentVisitedHospitalEvent.StateUpdate.TimeTick(
                items = updatedItems,
                currentTimerSecond = action.second
            )
        )
    }

    /**
     * For a user who is not linked, this returns without any event.
     */
    private suspend fun handleShowVisited(flow2: FlowCollector<RecentVisitedHospitalEvent>) {
        if (!userManagerInterceptor.isLinked()) return
        getVisitedHospitalsUseCase(limit = 5)
            .onStart { flow2.emit(RecentVisitedHospitalEvent.SideEffect.RefreshList) }
            .catch { flow2.emit(RecentVisitedHospitalEvent.SideEffect.NaviBack) }
            .collect { handleUiState(flow2, it) }
    }

    /**
     * Unlike the other loaders, this one skips the link check. It shows ReloadList instead of
     * RefreshList and turns a thrown exception into NaviToHome.
     */
    private suspend fun handleRefresh(flow2: FlowCollector<RecentVisitedHospitalEvent>) {
        getVisitedHospitalsUseCase(limit = 5)
            .onStart { flow2.emit(RecentVisitedHospitalEvent.SideEffect.ReloadList) }
            .catch { flow2.emit(RecentVisitedHospitalEvent.SideEffect.NaviToHome) }
            .collect { handleUiState(flow2, it) }
    }

    /**
     * The branches are tested from the top down. Not initialized and not linked gives the layout
     * plus MarkInitialized. Not initialized but linked only marks the state. Initialized but not
     * linked shows the layout. Only an initialized, linked state loads, so the first resume never
     * fetches.
     */
    private suspend fun handleScreenResumed(
        flow2: FlowCollector<RecentVisitedHospitalEvent>,
        state: RecentVisitedHospitalState
    ) {
        when {
            !state.isInitialized && !userManagerInterceptor.isLinked() -> {
                flow2.emit(RecentVisitedHospitalEvent.StateUpdate.UpdateNotLoginLayoutVisible(true))
                flow2.emit(RecentVisitedHospitalEvent.StateUpdate.MarkInitialized)
            }

            !state.isInitialized -> flow2.emit(RecentVisitedHospitalEvent.StateUpdate.MarkInitialized)

            !userManagerInterceptor.isLinked() -> flow2.emit(
                RecentVisitedHospitalEvent.StateUpdate.UpdateNotLoginLayoutVisible(true)
            )

            else -> getVisitedHospitalsUseCase(limit = 5)
                .onStart { flow2.emit(RecentVisitedHospitalEvent.SideEffect.RefreshList) }
                .catch { flow2.emit(RecentVisitedHospitalEvent.SideEffect.NaviBack) }
                .collect { handleUiState(flow2, it) }
        }
    }

    /**
     * Shows the login-required dialog every time; no state is checked first.
     */
    private suspend fun handleClickRetry(flow2: FlowCollector<RecentVisitedHospitalEvent>) {
        flow2.emit(RecentVisitedHospitalEvent.SideEffect.ShowLoginRequiredDialog)
    }

    private suspend fun handleReservationOtherDay(
        flow2: FlowCollector<RecentVisitedHospitalEvent>,
        action: HospitalVisitAction.ClickReservationOtherDay
    ) {
        flow2.emit(
            RecentVisitedHospitalEvent.SideEffect.NaviToReservation(
                action.hospitalId,
                action.hospitalTitle
            )
        )
    }

    /**
     * The flag is stored before the list is filtered, so later list rebuilds also leave the header
     * out.
     */
    private suspend fun handleDismissBanner(
        flow2: FlowCollector<RecentVisitedHospitalEvent>,
        state: RecentVisitedHospitalState
    ) {
        sharedPreference.putBoolean(RECENT_VISITED_HOSPITAL_BANNER, true)
        // Removes every Header2 by equality and keeps all other items in their order.
        val items = state.items.filter { it != ListItem2.Header2 }
        flow2.emit(RecentVisitedHospitalEvent.StateUpdate.UpdateHeaderVisible(items))
    }

    private fun handleScreenStarted() {
        firebaseAnalyticsManager.logScreenView(AnalyticsManager.ScreenName("다녀온 병원"))
    }

    private suspend fun handleClickFooter(flow2: FlowCollector<RecentVisitedHospitalEvent>) {
        // The footer appears only when more hospitals exist than are shown. Clicking it opens
        // hospital search rather than a longer list.
        flow2.emit(RecentVisitedHospitalEvent.SideEffect.NaviToHospitalSearch)
    }
}
