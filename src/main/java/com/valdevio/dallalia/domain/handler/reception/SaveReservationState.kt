/*
 * Handles the outcome of saving a reservation. A success first emits the analytics and completion
 * events. It then saves the reception state, starts the reservation flow, and passes the success
 * on as a one-element flow. A failure in saving or starting the flow becomes an Error that wraps
 * SaveUserSSNFailureException with the failure's message. Non-success states pass through
 * unchanged.
 */
package com.valdevio.dallalia.domain.handler.reception

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

internal class SaveReservationState(
	private val reservationState: ReceptionContainerState,
	private val handler: ReceptionContainerMutationHandler,
	private val collector: FlowCollector<ReceptionAction2>,
	private val reservation: ReceptionEntity.Request.Reservation,
) {

	suspend fun collectState(state: UiState<Any>): Flow<UiState<Any>> =
		if (state is UiState.Success<Any>) {
			val item = reservationState.receiptContainerState.value.item
			val user = reservationState.userState.value.firstOrNull()
			// A first user of type WrappingUser.User counts as 본인; anything else, including no
			// user, counts as 가족.
			val careUser = if (user is WrappingUser.User) "본인" else "가족"
			// Only that one payment type maps to auto_pay; a null payment gives direct_pay.
			val payType = if (reservation.payment?.type == "DDOCDOC") "auto_pay" else "direct_pay"
			handler.emitEvent(
				collector,
				ReceptionEvent.AnalyticsEvent.ReservationCompletedEvent(
					careUser = careUser,
					careCategory = item?.subject,
					paymentMethod = payType,
				),
			)
			reservationState.receiptContainerState.symptomSection.selectedSymptom.let { selectedSymptom ->
				handler.emitEvent(
					collector,
					ReceptionEvent.CompletionEvent.ReservationCompletion(
						careSubject = selectedSymptom?.name,
						subjectDetail = selectedSymptom?.symptomDetails?.joinToString(",") {
							// Each symptom detail contributes its name, and the names are joined
							// by commas.
							with(SymptomDetailMapper) { it.asCharSequence() }
						},
						packageProduct = reservation.visitType?.shortTitle,
						careUser = careUser,
					),
				)
			}
			// The return inside onFailure leaves collectState, so a failed save skips the
			// reservation flow.
			runCatching {
				handler.saveReceptionState(reservationState)
			}.onFailure { exception ->
				return flowOf(UiState.Error(handler.SaveUserSSNFailureException(exception.message)))
			}
			runCatching {
				handler.emitReservationFlow(collector)
			}.onFailure { exception ->
				return flowOf(UiState.Error(handler.SaveUserSSNFailureException(exception.message)))
			}
			runCatching {
				flowOf(UiState.Success(state.data))
			}.onFailure { exception ->
				return flowOf(UiState.Error(handler.SaveUserSSNFailureException(exception.message)))
			}.getOrThrow()
		} else {
			flowOf(state)
		}
}
