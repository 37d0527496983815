/*
 * Reacts to each page the reception container moves to by starting that page's work in a child
 * ViewModel. On RECEIPT it sends the calendar a view-created event, on CALENDAR it sets the
 * reservation target and may load the schedule, and on PAYMENT it sends a resume event. Each
 * branch checks the current reception state to decide whether to act, and every other page does
 * nothing.
 */
package com.valdevio.dallalia.ui.view.reception

import com.valdevio.dallalia.domain.handler.reception.ReceptionAction.ReceptionContainerState
import com.valdevio.dallalia.domain.handler.reception.ReceptionButtonState
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import kotlinx.coroutines.flow.FlowCollector
import payment.PaymentViewEvent
import receiptpage.ReceiptPage
import app.presentation.lorralor.LorraLorViewEvent

/**
 * 페이지 전환 시 현재 페이지에 맞는 ViewModel에 이벤트를 보낸다.
 */
internal class ReceptionEventHandler(
    private val fragment: ReceptionContainerFragment,
) : FlowCollector<Any?> {

    private suspend fun handleEvent(
        page: ReceptionContainerState,
    ) {
        val state = fragment.viewModel.state.value
        when (page) {
            ReceptionContainerState.RECEIPT -> {
                val receiptContainerState = fragment.viewModel.state.value.receiptContainerState
                // Fires only when the next button is Idle and the receipt is not on its USER page.
                // For example, a change to RECEIPT while the button is in any other state sends
                // nothing.
                if (state.footerState.nextButtonState is ReceptionButtonState.Idle && receiptContainerState.pageState.currentPage != ReceiptPage.USER) {
                    fragment.calendarViewModelOf().onEvent(
                        LorraLorViewEvent.OnViewCreated(
                            fragment.fetchHospitalId(),
                            fragment.medicalTypeOf().name,
                        ),
                    )
                }
            }

            ReceptionContainerState.CALENDAR -> {
                if (fragment.medicalTypeOf() == HospitalMedicalType.RESERVATION) {
                    val receiptState = fragment.receiptViewModelOf().state.value
                    // An absent unit falls back to an empty unitId, while a missing symptom passes
                    // a null typeId.
                    fragment.documentViewModelOf().setReservationTarget(
                        hospitalId = fragment.fetchHospitalId(),
                        unitId = receiptState.telvoLinSectionState.selectedTelvoLin?.unitKey ?: "",
                        typeId = receiptState.symptomSectionState.selectedSymptom?.id,
                    )
                    // The schedule loads only when neither a date nor a time is chosen and no
                    // reservation sections exist yet. Returning to this page after sections have
                    // loaded therefore does not reload them.
                    if (state.reservationDate == null && state.reservationTime == null) {
                        val currentTimes = fragment.documentViewModelOf().scheduleState.reservationSections.value
                        if (currentTimes.isNullOrEmpty()) {
                            fragment.documentViewModelOf().loadSchedule(null)
                        }
                    }
                }
            }

            ReceptionContainerState.PAYMENT -> {
                if (
                    state.footerState.nextButtonState is ReceptionButtonState.Idle &&
                    !fragment.viewModel.state.value.receiptContainerState.photoSectionState.isReadNotice
                ) {
                    // Only the exact type string CONTACT sets isContact.
                    val isContact = state.receiptContainerState.pageState.type == "CONTACT"
                    fragment.paymentViewModelOf().onEvent(PaymentViewEvent.ViewResumed(isContact = isContact))
                }
            }

            else -> {}
        }
    }

    override suspend fun emit(value: Any?) {
        handleEvent(value as ReceptionContainerState)
    }
}
