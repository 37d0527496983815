/*
 * Collects the UI states of a reservation request and turns each into reception actions on the
 * wrapped collector. Idle and Loading do nothing. An Error becomes an error message. A Success
 * routes to the infant examination dialog or to the reservation questionnaire flow. Routing reads
 * the users, the receipt item and the symptom section from reservationState when the success
 * arrives, so that state must be filled before then.
 */
package com.valdevio.dallalia.domain.handler.reception

import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationEntity
import com.valdevio.dallalia.shared.enumeration.receipt.MedicalQuestionnaireType
import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser
import kotlinx.coroutines.flow.FlowCollector

internal class ReservationStateCollector(
	private val reservationState: ReceptionContainerState,
	private val collector: FlowCollector<ReceptionAction2>,
	private val handler: ReceptionContainerMutationHandler,
) : FlowCollector<UiState<Any>> {
	
	override suspend fun emit(value: UiState<Any>) {
		handleState(value)
	}
	
	private suspend fun handleState(state: UiState<Any>) =
		when (state) {
			is UiState.Idle, UiState.Loading -> Unit
			
			is UiState.Error ->
				when (state.error) {
					is ReceptionContainerMutationHandler.SaveUserSSNFailureException -> state.error.message
					else -> handler.kmsDecryptUseCase().errorMessage(state.error)
				}?.let {
					// A SaveUserSSNFailureException supplies its own message, and other errors get
					// one from kmsDecryptUseCase. A null message emits nothing.
					handler.emitError(collector, it)
				}
			
			is UiState.Success -> {
				// Only the first user is used; an empty list gives null, which rules out the
				// infant branch.
				val user: WrappingUser? = reservationState.userState.value.firstOrNull()
				val item = reservationState.receiptContainerState.value.item
				val selectedSymptom = reservationState.receiptContainerState.symptomSection.selectedSymptom
				val serviceTypesContainEXAMINATIONINFANTS =
					reservationState.receiptContainerState.symptomSection.serviceTypes?.contains("EXAMINATION_INFANTS") ?: false
				
				// The infant dialog needs all three conditions: a symptom name containing 영유아, a
				// user, and the EXAMINATION_INFANTS service type. A null serviceTypes counts as
				// false.
				if (selectedSymptom?.name?.contains("영유아") == true && user != null && serviceTypesContainEXAMINATIONINFANTS) {
					// The open dialog is closed first, so the infant dialog request always follows
					// the close.
					collector.emit(ReceptionAction2.SideEffect.Routing(ReceptionAction2.SideEffect.DialogRequest.CloseDialog))
					// The success data is cast to ReservationEntity.Response; any other data type
					// throws here.
					collector.emit(
						ReceptionAction2.SideEffect.Routing(
							ReceptionAction2.SideEffect.DialogRequest.InfantExamination2(
								hospitalResidentIdentityId = user.id,
								hospitalAccountId = (state.data as ReservationEntity.Response).id,
								reservationDate = reservationState.reservationDate.orEmpty(),
							),
						),
					)
				} else {
					// Without an item or a RESERVATION questionnaire entry, the else branch only
					// closes the dialog.
					item?.useMedicalQuestionnaire
						?.firstOrNull { it == MedicalQuestionnaireType.RESERVATION }
						?.let {
							// A missing unitKey or symptom id becomes an empty string. isYourself
							// is true only for WrappingUser.User.
							handler.emitReservation(
								collector,
								HospitalMedicalTypeEntity.RESERVATION,
								hospitalUnitId = reservationState.hospitalId,
								hospitalTitle = reservationState.hospitalTitle,
								emit = true,
								unitKey = item?.unitKey ?: "",
								accountId = (state.data as ReservationEntity.Response).id,
								isYourself = user is WrappingUser.User,
								userId = user?.id,
								symptomId = selectedSymptom?.id ?: "",
								userAge = handler.birthDateManager().calculateAge(user?.birthDate),
								reservationDate = reservationState.reservationDate,
							)
						}
						?: collector.emit(ReceptionAction2.SideEffect.Routing(ReceptionAction2.SideEffect.DialogRequest.CloseDialog))
				}
			}
		}
}
