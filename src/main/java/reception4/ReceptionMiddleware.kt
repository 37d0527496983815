/*
 * Turns each reception screen event into a flow of state updates and side effects for a paged
 * reception made of user, information, calendar, payment and agreement pages. handleIntent handles
 * screen-level events itself: loading penalty and document settings on entry, the close and
 * penalty dialogs, page moves and progress. It hands every page-specific action to that page's
 * handler and returns the handler's flow. Each branch reads only the ReceptionState snapshot
 * passed in, so every copy it emits starts from that snapshot, not from updates emitted earlier in
 * the same flow.
 */
package reception4

import app.reservation.calendar.ReceptionCalendarState
import calendar.ReservationCalendarAction
import app.reservation.calendar.ReservationCalendarStore
import com.valdevio.dallalia.domain.usecase.document.GetDocumentSettingUseCase
import com.valdevio.dallalia.domain.usecase.penalty.GetPenaltyStateUseCase
import com.valdevio.dallalia.reception.agreement.AgreementEvent
import com.valdevio.dallalia.reception.agreement.ReceptionAgreementState as AgreementState
import com.valdevio.dallalia.reception.agreement.ReceptionAgreementMutationHandler
import com.valdevio.dallalia.shared.enumeration.penalty.PenaltyType
import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.penalty.PenaltyStateEntity
import app.config.ErrorMessageProvider
import app.config.UserSession
import app.reception.ReceptionAction as ReceptionInformationAction
import app.reception.ReceptionInformationState
import app.reception.ReceptionStore
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import reception.payment.PaymentListAction
import reception.payment.PaymentListMiddleware
import reception.payment.ReceptionPaymentState
import app.prefs.PenaltyDialogStore
import app.reception.user.FamilyReceiptActionHandler
import app.reception.user.FamilyAction as ReceptionUserAction
import app.reception.user.ReceptionUserState

/**
 * Every field is a read-only collaborator, so the middleware keeps no page state of its own. All
 * page data arrives in the ReceptionState argument, and the penalty dialog store keeps the
 * per-type, per-user records behind the dialog's visibility.
 */
class ReceptionMiddleware(
    private val receptionUserMutationHandler: FamilyReceiptActionHandler,
    private val informationMutationHandler: ReceptionStore,
    private val receptionCalendarMutationHandler: ReservationCalendarStore,
    private val receptionPaymentMutationHandler: PaymentListMiddleware,
    private val receptionAgreementMutationHandler: ReceptionAgreementMutationHandler,
    private val getPenaltyStateUseCase: GetPenaltyStateUseCase,
    private val penaltyDialogPreferenceUseCase: PenaltyDialogStore,
    private val userManagerInterceptor: UserSession,
    private val networkErrorParser: ErrorMessageProvider,
    private val getDocumentSettingUseCase: GetDocumentSettingUseCase,
) {
    /**
     * Pages are identified by comparing state.currentState, a KClass, with the page state classes.
     * Branches built with flow { } do no work until the returned flow is collected.
     */
    fun handleIntent(state: ReceptionState, action: UiEvent): Flow<ReservationMarkers> {
        return when (action) {
            is ScreenEvent.EnteredScreen -> {
                flow {
                    // Basic hospital and entry info is emitted first, so it is in place before
                    // either network load starts.
                    emit(
                        ReceptionAction.StateUpdate.InitializeReceptionBasicInfo(
                            hospitalId = action.hospitalId,
                            hospitalTitle = action.hospitalTitle,
                            medicalType = action.medicalType,
                            serviceTypes = action.serviceTypes,
                            entryPoint = action.entryPoint,
                            supportSSN = action.supportSSN,
                            visitedUsers = action.visitedUsers,
                            isSenior = action.isSenior,
                        )
                    )
                    // The penalty load runs first, and the document-setting load starts only after
                    // it completes, because collect suspends until the upstream flow finishes.
                    // Each load is bracketed by its own loading true/false pair, so loading
                    // briefly reads false between the two.
                    getPenaltyStateUseCase(action.medicalType).onStart {
                        emit(ReceptionAction.StateUpdate.UpdateIsLoading(true))
                    }.onCompletion {
                        emit(ReceptionAction.StateUpdate.UpdateIsLoading(false))
                    }.collect { dataState ->
                        if (dataState is UiState.Success) {
                            val penaltyData = dataState.data
                            // This is reached only on Success. valueOf throws
                            // IllegalArgumentException when action.medicalType matches no constant
                            // name, and that exception ends this flow.
                            val medicalType = HospitalMedicalTypeEntity.valueOf(action.medicalType)
                            // Only RECEIPT maps to the receipt types, and every other medical type
                            // maps to the reservation types. For example, RECEIPT with
                            // penaltyActive false gives RECEIPT_WARNING, and any non-RECEIPT type
                            // with penaltyActive true gives RESERVATION_PENALTY.
                            val penaltyType = when(medicalType){
                                HospitalMedicalTypeEntity.RECEIPT ->
                                    if (penaltyData.penaltyActive) PenaltyType.RECEIPT_PENALTY else PenaltyType.RECEIPT_WARNING
                                else ->
                                    if (penaltyData.penaltyActive) PenaltyType.RESERVATION_PENALTY else PenaltyType.RESERVATION_WARNING
                            }
                            val penaltyInfo = PenaltyInfo(penaltyType, penaltyData)

                            val userId = userManagerInterceptor.userId
                            // With no cancellations, the stored dialog record for this type and
                            // user is cleared and the dialog is hidden, whatever the store held
                            // before.
                            if (penaltyData.cancelCount == 0) {
                                // penalty clear
                                penaltyDialogPreferenceUseCase.clearPenaltyDialog(penaltyType, userId ?: "")
                                emit(ReceptionAction.StateUpdate.UpdatePenaltyDialogState(state.penaltyDialogState.copy(isVisible = false)))
                            } else {
                                // penalty check should show
                                if (penaltyDialogPreferenceUseCase.shouldShowPenaltyDialog( penaltyType, userId ?: "", penaltyData.cancelCount)) {
                                    emit(ReceptionAction.StateUpdate.UpdatePenaltyDialogState(state.penaltyDialogState.copy(
                                        penaltyType = penaltyType,
                                        isVisible = true,
                                        title = penaltyInfo.getTitle(),
                                        description = penaltyInfo.getMessage(),
                                        penaltyCount = penaltyData.cancelCount,
                                        penaltyCountText = penaltyInfo.getCancelCountText(),
                                        penaltyReason = penaltyInfo.getReasonText(),
                                        limitDate = if (penaltyData.penaltyActive && penaltyData.dismissPenaltyDate != null) ZonedDateTime.parse(
                                            penaltyData.dismissPenaltyDate
                                        ).format(DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm")) + "까지" else "",
                                        isLimitPenaltyCount =
                                            penaltyData.cancelCount == penaltyData.applyPenaltyCount,
                                    ))
                                    )
                                } else {
                                    emit(ReceptionAction.StateUpdate.UpdatePenaltyDialogState(state.penaltyDialogState.copy(isVisible = false)))
                                }
                            }
                        }
                        else if (dataState is UiState.Error) {
                            // Errors turn into a snackbar with the parsed message. onCompletion
                            // still resets loading, and the document-setting load still runs
                            // afterwards.
                            val message = networkErrorParser.getMessageFor(dataState.error)
                            emit(ReceptionAction.SideEffect.ShowSnackBar(message))
                        }
                    }
                    getDocumentSettingUseCase().onStart {
                            emit(ReceptionAction.StateUpdate.UpdateIsLoading(true))
                        }.onCompletion {
                            emit(ReceptionAction.StateUpdate.UpdateIsLoading(false))
                        }.collect { dataState ->
                            if (dataState is UiState.Success) {
                                // A null use flag is treated as false.
                                val use = dataState.data.use ?: false
                                emit(ReceptionAction.StateUpdate.UpdateUserDocumentSetting(use))
                            } else if (dataState is UiState.Error) {
                                val message = networkErrorParser.getMessageFor(dataState.error)
                                emit(ReceptionAction.SideEffect.ShowSnackBar(message))
                            }
                        }
                }
            }

            is ScreenEvent.OnClickTopBarCloseButton -> {
                flow {
                    // The close button does not finish the screen. It only shows the confirm
                    // dialog, and the submit branch below does the finishing.
                    emit(ReceptionAction.StateUpdate.UpdateCloseConfirmDialogVisible(true))
                }
            }

            ScreenEvent.OnClickCloseConfirmDialogCancelButton,
            ScreenEvent.OnDismissCloseConfirmDialog -> {
                flow {
                    emit(ReceptionAction.StateUpdate.UpdateCloseConfirmDialogVisible(false))
                }
            }

            ScreenEvent.OnClickCloseConfirmDialogSubmitButton -> {
                flow {
                    // The dialog is hidden before Finish is emitted, so the dialog state is
                    // cleared even if the screen ends right away.
                    emit(ReceptionAction.StateUpdate.UpdateCloseConfirmDialogVisible(false))
                    emit(ReceptionAction.SideEffect.Finish)
                }
            }

            ScreenEvent.OnClickPenaltyDialogSubmitButton,
            ScreenEvent.OnDismissPenaltyDialog -> {
                flow {
                    // The count is saved only when a penalty type is set, which happens only on
                    // the path that showed the dialog. The dialog is hidden in either case.
                    state.penaltyDialogState.penaltyType?.let { penaltyType ->
                        // save current count
                        userManagerInterceptor.userId.let { userId ->
                            penaltyDialogPreferenceUseCase.savePenaltyDialog(penaltyType, userId ?: "", state.penaltyDialogState.penaltyCount)
                        }
                    }
                    emit(ReceptionAction.StateUpdate.UpdatePenaltyDialogState(state.penaltyDialogState.copy(isVisible = false)))
                }
            }

            is ScreenEvent.OnMoveToPrevPage -> {
                flow {
                    // If no item is selected, payment counts as unused.
                    val selectedOffice = state.informationState.telvoLinState.findSelectedItem()
                    val useCash = selectedOffice?.usePayment ?: false
                    // The backward route stays on the user page. Information goes back to the user
                    // page, and calendar goes back to information. Payment goes back to
                    // information for a receipt and to the calendar otherwise.
                    val destinationState: KClass<*> = when {
                        state.currentState == ReceptionUserState::class -> {
                            state.currentState
                        }
                        state.currentState == ReceptionInformationState::class -> state.userState::class
                        state.currentState == ReceptionCalendarState::class -> {
                            when {
                                state.isReceiptType -> {
                                    state.informationState::class
                                }

                                else -> {
                                    state.informationState::class
                                }
                            }
                        }
                        state.currentState == ReceptionPaymentState::class -> {
                            when {
                                state.isReceiptType -> {
                                    state.informationState::class
                                }

                                else -> {
                                    state.calendarState::class
                                }
                            }
                        }
                        else -> {
                            // This covers the agreement page and any other page. It goes back to
                            // payment when payment is on the route, meaning the room takes payment
                            // and there is no recent payment. Otherwise it goes to information for
                            // a receipt and to the calendar for a reservation.
                            when {
                                useCash && state.informationState.recentPaymentState == null -> {
                                    state.paymentState::class
                                }
                                state.isReceiptType -> {
                                    state.informationState::class
                                }
                                else -> {
                                    state.calendarState::class
                                }
                            }
                        }
                    }
                    // Progress is computed from the snapshot passed in, whose currentState is
                    // still the page before this move, not destinationState.
                    emit(
                        ReceptionAction.StateUpdate.UpdateCurrentState(
                            destinationState
                        )
                    )
                    // The same payment-on-route condition used for routing is passed as useCash,
                    // so calculateFactor picks the matching step count.
                    emit(
                        ReceptionAction.StateUpdate.UpdateProgress(
                            calculateFactor(
                                isReceiptBased = state.isReceiptType,
                                useCash = useCash && state.informationState.recentPaymentState == null,
                                state,
                            )
                        )
                    )
                }
            }

            is ScreenEvent.OnMoveToNextPage -> {
                flow {
                    // As with the backward move, a missing selected item means payment is not on
                    // the route.
                    val selectedOffice = state.informationState.telvoLinState.findSelectedItem()
                    val useCash = selectedOffice?.usePayment ?: false
                    // Forward route: user → information → calendar (reservation); a receipt skips
                    // the calendar. Payment follows only when it is on the route (the room takes
                    // payment and there is no recent one), else agreement, as the way back and the
                    // receipt's three steps of calculateFactor have it. Payment goes to agreement.
                    // Any other page stays put.
                    val destinationState: KClass<*> = when {
                        state.currentState == ReceptionUserState::class -> {
                            when {
                                else -> state.informationState::class
                            }
                        }
                        state.currentState == ReceptionInformationState::class -> {
                            when {
                                !state.isReceiptType -> state.calendarState::class
                                useCash && state.informationState.recentPaymentState == null -> state.paymentState::class
                                else -> state.agreementState::class
                            }
                        }
                        state.currentState == ReceptionCalendarState::class -> {
                            when {
                                useCash && state.informationState.recentPaymentState == null -> state.paymentState::class
                                else -> state.agreementState::class
                            }
                        }
                        state.currentState == ReceptionPaymentState::class -> state.agreementState::class

                        else -> state.currentState
                    }
                    emit(
                        ReceptionAction.StateUpdate.UpdateCurrentState(
                            destinationState
                        )
                    )
                    emit(
                        ReceptionAction.StateUpdate.UpdateProgress(
                            calculateFactor(
                                isReceiptBased = state.isReceiptType,
                                useCash = useCash && state.informationState.recentPaymentState == null,
                                state,
                            )
                        )
                    )
                }
            }

            ScreenEvent.OnCalculateProgress -> {
                // Recomputes the progress for the current page without moving, for example after a
                // page's validity changes.
                flow {
                    val selectedOffice = state.informationState.telvoLinState.findSelectedItem()
                    val useCash = selectedOffice?.usePayment ?: false
                    emit(
                        ReceptionAction.StateUpdate.UpdateProgress(
                            calculateFactor(
                                isReceiptBased = state.isReceiptType,
                                useCash = useCash && state.informationState.recentPaymentState == null,
                                state,
                            )
                        )
                    )
                }
            }

            is ReceptionUserAction -> {
                // Page-specific actions go to their page's handler with the same snapshot, and the
                // handler's flow is returned unchanged.
                receptionUserMutationHandler.handleAction(state, action)
            }

            is ReceptionInformationAction -> {
                informationMutationHandler.dispatch(state, action)
            }

            is ReservationCalendarAction -> {
                receptionCalendarMutationHandler.handleAction(state, action)
            }

            is PaymentListAction -> {
                receptionPaymentMutationHandler.process(state, action)
            }

            is AgreementEvent -> {
                receptionAgreementMutationHandler.createActionFlow(state, action)
            }

            else -> {
                // Any event not matched above yields an empty flow, so it changes nothing.
                flow { }
            }
        }
    }

    // Share of the reception steps completed on the current page, for the progress bar.
    private fun calculateFactor(
        isReceiptBased: Boolean,
        useCash: Boolean,
        state: ReceptionState,
    ): Float {
        // This is the total step count. A receipt without payment has 3 steps, a reservation with
        // payment has 5, and both a receipt with payment and a reservation without payment have 4.
        val defaultSumValue = when {
            isReceiptBased && !useCash -> 3f
            !isReceiptBased && useCash -> 5f
            else -> 4f
        }
        return when (state.currentState) {
            ReceptionUserState::class -> {
                // For a valid user page with 4 steps, the result is 1/4 = 0.25.
                if (state.userState.isValid) 1f / defaultSumValue else 0f
            }
            ReceptionInformationState::class -> {
                // A valid information page counts as two steps, for example 2/3 for a receipt
                // without payment. When it is invalid, a receipt falls back to 1/steps. A
                // reservation with payment gives (5-4)/5 = 0.2, and a reservation without payment
                // gives (4-3)/4 = 0.25.
                if (state.informationState.isValid()) 2f / defaultSumValue else {
                    val remainSumValue = when {
                        isReceiptBased -> 1f
                        useCash -> defaultSumValue - 4f
                        else -> defaultSumValue - 3f
                    }
                    remainSumValue / defaultSumValue
                }
            }
            ReceptionCalendarState::class -> {
                // A calendar that is ready to reserve counts as three steps. When it is not ready,
                // the result is (5-3)/5 = 0.4 with payment and (4-2)/4 = 0.5 without.
                if (state.calendarState.isReadyToReserve) 3f / defaultSumValue else {
                    val remainSumValue = when {
                        useCash -> defaultSumValue - 3f
                        else -> defaultSumValue - 2f
                    }
                    remainSumValue / defaultSumValue
                }
            }

            ReceptionPaymentState::class -> {
                when {
                    // A valid payment page counts as three steps for a receipt (3/4) and four for
                    // a reservation (4/5). When it is invalid, the result is steps minus 2: 2/4
                    // for a receipt or 3/5 for a reservation.
                    state.paymentState.isValid -> (if (isReceiptBased) 3f else 4f) / defaultSumValue
                    else -> {
                        val remainSumValue = when {
                            useCash -> defaultSumValue - 2f
                            else -> defaultSumValue - 1f
                        }
                        remainSumValue / defaultSumValue
                    }
                }
            }

            AgreementState::class -> {
                // A valid agreement page completes the bar at 1. When it is invalid, the result is
                // (steps-1)/steps, for example 2/3 for a receipt without payment.
                if (state.agreementState.isValid) 1f else {
                    val remainSumValue = defaultSumValue - 1f
                    remainSumValue / defaultSumValue
                }
            }

            else -> {
                // Any other page class throws IllegalStateException, which ends the collecting
                // flow.
                error("올바르지 않은 페이지 상태입니다.")
            }
        }
    }

    /**
     * Builds the penalty dialog's texts from the chosen penalty type and the server response. Each
     * method matches every PenaltyType constant listed in this file.
     */
    inner class PenaltyInfo(
        val penaltyType: PenaltyType,
        val penaltyData: PenaltyStateEntity.Response,
    ) {
        /**
         * The two warning and penalty types for reservations embed applyPenaltyDay with a day
         * suffix, while the receipt types use fixed words.
         */
        private fun getPeriodText(penaltyType: PenaltyType): String {
            return when(penaltyType) {
                PenaltyType.RECEIPT_WARNING -> "당일"
                PenaltyType.RESERVATION_WARNING -> "${penaltyData.applyPenaltyDay}일"
                PenaltyType.RECEIPT_PENALTY -> "자정"
                PenaltyType.RESERVATION_PENALTY -> "${penaltyData.applyPenaltyDay}일"
            }
        }

        /**
         * Each message embeds applyPenaltyCount and the period text. RESERVATION_WARNING also
         * embeds applyPenaltyDueDate as a day count.
         */
        fun getMessage(): String {
            return when (penaltyType) {
                PenaltyType.RECEIPT_WARNING -> "접수 페널티 ${penaltyData.applyPenaltyCount}회가 발생한 ${getPeriodText(penaltyType)}은 접수·예약을 사용할 수 없습니다."
                PenaltyType.RECEIPT_PENALTY -> "병원 미방문(No-Show)으로 접수 페널티 ${penaltyData.applyPenaltyCount}회가 누적되어 ${getPeriodText(penaltyType)}까지 접수·예약을 사용할 수 없습니다."
                PenaltyType.RESERVATION_WARNING -> "예약 페널티가 ${penaltyData.applyPenaltyDueDate}일간 ${penaltyData.applyPenaltyCount}회 누적되면 ${getPeriodText(penaltyType)}간 접수·예약을 사용할 수 없습니다."
                PenaltyType.RESERVATION_PENALTY -> "병원 미방문(No-Show)으로 예약 페널티 ${penaltyData.applyPenaltyCount}회가 누적되어 ${getPeriodText(penaltyType)}간 접수·예약을 사용할 수 없습니다."
            }
        }

        fun getTitle(): String {
            return when (penaltyType) {
                PenaltyType.RECEIPT_WARNING -> "접수 페널티 현황 안내"
                PenaltyType.RECEIPT_PENALTY -> "접수 페널티 적용 안내"
                PenaltyType.RESERVATION_WARNING -> "예약 페널티 현황 안내"
                PenaltyType.RESERVATION_PENALTY -> "예약 페널티 적용 안내"
            }
        }

        /**
         * Only the warning types show the running cancel count, and both penalty types return
         * empty text.
         */
        fun getCancelCountText(): String {
            return when (penaltyType) {
                PenaltyType.RECEIPT_WARNING -> "접수 페널티 ${penaltyData.cancelCount}회"
                PenaltyType.RESERVATION_WARNING -> "예약 페널티 ${penaltyData.cancelCount}회"
                PenaltyType.RESERVATION_PENALTY -> ""
                PenaltyType.RECEIPT_PENALTY -> ""
            }
        }

        /**
         * The no-show reason is given only for the warning types, and both penalty types return
         * empty text.
         */
        fun getReasonText(): String {
            return when (penaltyType) {
                PenaltyType.RECEIPT_WARNING,
                PenaltyType.RESERVATION_WARNING -> "사유 : 병원 미방문(No-Show)"
                PenaltyType.RECEIPT_PENALTY -> ""
                PenaltyType.RESERVATION_PENALTY -> ""
            }
        }
    }
}
