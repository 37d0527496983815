package com.valdevio.dallalia.domain.handler.reception

import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireEntity
import com.valdevio.dallalia.shared.model.reception.payment.WrappingPayment
import app.visit.ReceptionInformationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import app.payment.intent.ReceptionPaymentState
import dialog.state.ReceiptContainerState
import app.receipt.state.ReceptionUserState

/**
 * Turns each ReceptionAction into ReceptionAction2 state changes and side effects on the same
 * collector, so collectors receive them in emission order.
 */
class ReceptionContainerMutationHandler {
    fun handle(state: ReceptionContainerState, action: ReceptionAction): Flow<ReceptionAction2> = flow {
        handleAction(action, state)
    }

    private suspend fun FlowCollector<ReceptionAction2>.handleAction(action: ReceptionAction, state: ReceptionContainerState) {
        when (action) {
            is ReceptionAction.OnViewCreated -> {
                emit(
                    ReceptionAction2.StateChange.InitialData(
                        hospitalId = action.hospitalId,
                        hospitalTitle = action.hospitalTitle,
                        serviceTypes = action.serviceTypes,
                        inflowPath = action.inflowPath,
                        isReceipt = action.isReceipt,
                        supportedSSN = action.supportedSSN,
                        visitedUsers = action.visitedUsers
                    )
                )
                sendAnalytics(ReceptionEvent.AnalyticsEvent.EmptyEvent)
            }
            is ReceptionAction.OnStopped -> {
                // A stop raises the count by one from the given state and a start lowers it by
                // one; nothing here clamps it at zero.
                emit(ReceptionAction2.StateChange.UpdateProgressDialogCount(state.progressDialogCount + 1))
            }
            is ReceptionAction.OnStarted -> {
                emit(ReceptionAction2.StateChange.UpdateProgressDialogCount(state.progressDialogCount - 1))
            }
            is ReceptionAction.OnChangedPageState -> {
                emit(ReceptionAction2.StateChange.UpdatePageState(action.state))

                // UpdatePage here carries state.page, so the current page is emitted again
                // unchanged after the page state.
                when (action.state) {
                    is ReceptionState.InformationState -> updateReceptionState(state, state.page, information = action.state.informationState)
                    is ReceptionState.PaymentState -> updateReceptionState(state, state.page, payment = action.state.paymentState)
                    is ReceptionState.ReceiptContainerState -> updateReceptionState(state, state.page, receipt = action.state.receiptContainerState)
                    is ReceptionState.ReservationDate -> updateReceptionState(state, state.page, reservationDate = action.state.reservationDate)
                    is ReceptionState.ReservationTime2 -> updateReceptionState(state, state.page, reservationTime = action.state.reservationTime)
                    is ReceptionState.UserState -> updateReceptionState(state, state.page, users = action.state.userState)
                }
            }
            is ReceptionAction.OnPageChanged -> {
                emit(ReceptionAction2.StateChange.UpdatePage(action.page))

                // Only the payment page sends an impression event on page change.
                if (action.page == ReceptionAction.ReceptionPage.PAYMENT) {
                    sendAnalytics(ReceptionEvent.AnalyticsEvent.Impression(ReceptionTracker.TrackingObject.PAYMENT_TYPE))
                }

                updateReceptionState(state, action.page)
            }
            is ReceptionAction.PageButtonAction.NextButton -> {
                // Used as a value, so this when must cover every page; adding a page breaks
                // compilation until it is mapped here and below.
                val listView = when (action.currentPage) {
                    ReceptionAction.ReceptionPage.USER -> ReceptionTracker.TrackingObject.PATIENT
                    ReceptionAction.ReceptionPage.RECEIPT -> ReceptionTracker.TrackingObject.SAY_SOMETHING
                    ReceptionAction.ReceptionPage.CALENDAR -> ReceptionTracker.TrackingObject.TIME
                    ReceptionAction.ReceptionPage.PAYMENT -> ReceptionTracker.TrackingObject.PAYMENT_TYPE
                    ReceptionAction.ReceptionPage.APPROVAL -> ReceptionTracker.TrackingObject.AGREEMENT
                }

                val viewType = when (action.currentPage) {
                    // This passes the number of users, not a name.
                    ReceptionAction.ReceptionPage.USER -> ReceptionTracker.ViewType.Button(
                        selectItemsCount = state.userState.getSelectedUsers().size
                    )

                    ReceptionAction.ReceptionPage.RECEIPT -> {

                        val requests = state.receiptContainerState.additionalSectionState.message

                        ReceptionTracker.ViewType.Button(
                            text = requests
                        )
                    }

                    ReceptionAction.ReceptionPage.PAYMENT -> {

                        // Every payment other than WrappingPayment.Payment is reported as
                        // "direct_pay".
                        val paymentName = if (state.paymentState.selectedPayment is WrappingPayment.Payment) {
                            "auto_pay"
                        } else {
                            "direct_pay"
                        }

                        ReceptionTracker.ViewType.Button(
                            payType = paymentName
                        )
                    }
                    ReceptionAction.ReceptionPage.CALENDAR -> ReceptionTracker.ViewType.Button()
                    ReceptionAction.ReceptionPage.APPROVAL -> ReceptionTracker.ViewType.Button(
                        text = state.receiptContainerState.additionalSectionState.message
                    )
                }

                // Sent before navigation, so the button text is the one shown on the page being
                // left.
                sendAnalytics(ReceptionEvent.AnalyticsEvent.Click(listView, viewType, state.nextButtonState.title))

                // MoveToPage carries the page the button was pressed on, not a following page.
                navigateToPage(state, action.currentPage)
            }
            is ReceptionAction.OnCompletedInputSsn -> {
                navigateToPage(state, ReceptionAction.ReceptionPage.USER)
            }
            is ReceptionAction.PageButtonAction.PrevButton -> {
                // RECEIPT goes to USER and CALENDAR goes to RECEIPT; PAYMENT and APPROVAL depend
                // on flow type and payment use. USER has no previous page and does nothing.
                when (action.currentPage) {
                    ReceptionAction.ReceptionPage.RECEIPT -> emit(ReceptionAction2.SideEffect.MoveToPage(ReceptionAction.ReceptionPage.USER))
                    ReceptionAction.ReceptionPage.CALENDAR -> emit(ReceptionAction2.SideEffect.MoveToPage(ReceptionAction.ReceptionPage.RECEIPT))

                    ReceptionAction.ReceptionPage.PAYMENT -> {

                        // The receipt flow has no calendar step, so going back skips it.
                        if (state.isReceipt) {
                            emit(ReceptionAction2.SideEffect.MoveToPage(ReceptionAction.ReceptionPage.RECEIPT))
                        } else {
                            emit(ReceptionAction2.SideEffect.MoveToPage(ReceptionAction.ReceptionPage.CALENDAR))
                        }
                    }
                    ReceptionAction.ReceptionPage.APPROVAL -> {
                        if (state.receiptContainerState.usesPayment()) {
                            emit(ReceptionAction2.SideEffect.MoveToPage(ReceptionAction.ReceptionPage.PAYMENT))
                        } else {
                            // 결제가 없으면 바로 이전 일정 페이지로

                            if (state.isReceipt) {
                                emit(ReceptionAction2.SideEffect.MoveToPage(ReceptionAction.ReceptionPage.RECEIPT))
                            } else {
                                emit(ReceptionAction2.SideEffect.MoveToPage(ReceptionAction.ReceptionPage.CALENDAR))
                            }
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    private suspend fun FlowCollector<ReceptionAction2>.sendAnalytics(event: ReceptionEvent) {
        emit(ReceptionAction2.SideEffect.SendLog(event))
    }

    /**
     * The page update is emitted before the move side effect, so collectors see the new page
     * first.
     */
    private suspend fun FlowCollector<ReceptionAction2>.navigateToPage(state: ReceptionContainerState, currentPage: ReceptionAction.ReceptionPage) {
        updateReceptionState(state, currentPage)

        emit(ReceptionAction2.SideEffect.MoveToPage(currentPage))
    }

    private suspend fun FlowCollector<ReceptionAction2>.updateReceptionState(
        state: ReceptionContainerState,
        page: ReceptionAction.ReceptionPage,
        users: ReceptionUserState? = null,
        receipt: ReceiptContainerState? = null,
        reservationDate: String? = null,
        reservationTime: String? = null,
        payment: ReceptionPaymentState? = null,
        information: ReceptionInformationState? = null
    ) {
        emit(ReceptionAction2.StateChange.UpdatePage(page))
    }


    private suspend fun FlowCollector<ReceptionAction2>.finishQuestionnaire() {
        emit(ReceptionAction2.SideEffect.Routing(ReceptionAction2.SideEffect.DialogRequest.CloseDialog))
    }

    /**
     * Adapts a UiState flow into routing side effects on the outer collector. It is an inner class
     * so it can call the handler's private extensions.
     */
    private inner class HandleStateCollector(
        private val isSelf: Boolean,
        private val familyMemberId: String,
        private val unitKey: String,
        private val receptionId: String,
        private val hospitalId: String,
        private val hospitalTitle: String,
        private val medicalType: HospitalMedicalTypeEntity,
        private val collector: FlowCollector<ReceptionAction2>
    ) : FlowCollector<UiState<*>> {

        override suspend fun emit(value: UiState<*>) {
            handleState(value)
        }

        private suspend fun handleState(state: UiState<*>) {
            // Only Success and Error route; loading and other states are ignored.
            when (state) {
                is UiState.Success<*> -> {
                    // Success must carry a QuestionnaireEntity.AvailableResponse; any other
                    // payload throws ClassCastException.
                    val data = state.data as QuestionnaireEntity.AvailableResponse

                    // An unavailable questionnaire or an empty id only closes the dialog.
                    if ((data.availability.not()) || (data.questionnaireId.isEmpty())) {
                        collector.emit(ReceptionAction2.SideEffect.Routing(ReceptionAction2.SideEffect.DialogRequest.CloseDialog))
                    } else {

                        // For self with RECEIPT this builds
                        // "questionnaireId=q1&unitKey=u1&receptionId=r1&hospitalId=h1&hospitalTitle=T&goReceipt=true".
                        // Only hospitalTitle lacks a trailing "&", and the flag adds its own.
                        val params = StringBuilder()
                        params.append("questionnaireId=" + data.questionnaireId + "&")

                        // The family member id is sent only when the patient is not the user.
                        if (isSelf.not()) {
                            params.append("familyMemberId=" + familyMemberId + "&")
                        }

                        params
                            .append("unitKey=" + unitKey + "&")
                            .append("receptionId=" + receptionId + "&")
                            .append("hospitalId=" + hospitalId + "&")
                            .append("hospitalTitle=" + hospitalTitle)

                        // Every medical type other than RECEIPT is sent as a reservation.
                        if (medicalType == HospitalMedicalTypeEntity.RECEIPT) {
                            params.append("&" + "goReceipt=true")
                        } else {
                            params.append("&" + "goReservation=true")
                        }

                        // The current dialog is closed before the questionnaire is requested.
                        collector.emit(ReceptionAction2.SideEffect.Routing(ReceptionAction2.SideEffect.DialogRequest.CloseDialog))
                        collector.emit(
                            ReceptionAction2.SideEffect.Routing(
                                ReceptionAction2.SideEffect.DialogRequest.Questionnaire(params.toString())
                            )
                        )
                    }

                    // This runs after either branch, so one more CloseDialog follows the
                    // questionnaire request as well.
                    collector.finishQuestionnaire()
                }
                is UiState.Error -> {
                    collector.emit(ReceptionAction2.SideEffect.Routing(ReceptionAction2.SideEffect.DialogRequest.CloseDialog))
                }
                else -> Unit
            }
        }
    }
}
