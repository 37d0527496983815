/*
 * Turns the UiState results of a receipt request into downstream actions: each state emitted into
 * this collector goes to handleState. On success it either routes to the reception guide or builds
 * questionnaire data from receptionState for handler.birthDateManager. On error it derives a
 * message and code, and then either goes back with analytics or hands the message to
 * appContextProvider. All other states are ignored.
 */
package com.valdevio.dallalia.domain.handler.reception

import com.valdevio.dallalia.shared.enumeration.receipt.MedicalQuestionnaireType
import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.receipt.ReceiptEntity
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(
    private val handler: ReceptionContainerMutationHandler,
    private val downstream: FlowCollector<Any?>,
    private val receptionState: ReceptionState.ReceptionContainerState,
) : FlowCollector<UiState<ReceiptEntity.BulkResponse.Item?>> {

    override suspend fun emit(value: UiState<ReceiptEntity.BulkResponse.Item?>) {
        handleState(value)
    }

    private suspend fun handleState(state: UiState<ReceiptEntity.BulkResponse.Item?>) {
        when (state) {
            is UiState.Success -> {
                // When encryptKmsUseCase reports that it is enabled, the registration result is
                // not read. Two routing actions go downstream in order: first the current dialog
                // closes, and then the reception guide opens.
                if (handler.encryptKmsUseCase.isEnabled()) {
                    downstream.emit(ReceptionAction.SideEffect.Routing(ReceptionAction.SideEffect.DialogRequest.CloseDialog))
                    downstream.emit(ReceptionAction.SideEffect.Routing(ReceptionAction.SideEffect.DialogRequest.ReceptionGuide))
                } else {
                    // Success data is typed nullable, and this branch casts it as a present item.
                    val registerReceiptAction = state.data as ReceiptEntity.BulkResponse.Item

                    val item = receptionState.receiptContainerState.telvoLin.item
                    val selectedItem = receptionState.receiptContainerState.symptomSection.selectedSymptom
                    val currentUserState = receptionState.userState
                    // The subject is the family member when familyMemberId is set, and otherwise
                    // the account user. If no user matches, find returns null and calculateAge
                    // receives a null birth date.
                    val currentUser = currentUserState.users.find {
                        if (registerReceiptAction.familyMemberId == null) it.id == registerReceiptAction.userId
                        else it.id == registerReceiptAction.familyMemberId
                    }

                    // A missing item or a null questionnaire list gives false, because orEmpty
                    // supplies an empty list.
                    val isReceiptAvailable = item?.useMedicalQuestionnaire.orEmpty().any {
                        it == MedicalQuestionnaireType.RECEIPT
                    }
                    val receiptUnitKey = item?.unitKey
                    val receiptNo = registerReceiptAction.id
                    val isYourOwn = registerReceiptAction.familyMemberId == null
                    // This follows the same choice as the user lookup. For example, a null
                    // familyMemberId with userId 42 gives customerNo 42 and isYourOwn true.
                    val customerNo = registerReceiptAction.familyMemberId ?: registerReceiptAction.userId
                    // With no selected symptom, an empty code is passed rather than null.
                    val chiefComplaintCode = selectedItem?.id ?: ""
                    val age = handler.getQuestionnaireAvailable.calculateAge(currentUser?.birthDate)

                    handler.birthDateManager(
                        downstream = downstream,
                        medicalType = HospitalMedicalTypeEntity.RECEIPT,
                        hospitalId = receptionState.hospitalId,
                        hospitalTitle = receptionState.hospitalTitle,
                        isQuestionnaireAvailable = isReceiptAvailable,
                        receiptUnitKey = receiptUnitKey,
                        receiptNo = receiptNo,
                        isYourOwn = isYourOwn,
                        customerNo = customerNo,
                        chiefComplaintCode = chiefComplaintCode,
                        age = age,
                        receiptStartDt = null
                    )
                }
            }

            is UiState.Error -> {
                val errorResponse = handler.kmsDecryptUseCase.toErrorResponse(state.error)
                // For SaveUserSSNFailureException, the exception's own message is used instead of
                // the parsed response. Other errors depend on toErrorResponse, which may be null.
                val message = when (state.error) {
                    is ReceptionContainerMutationHandler.SaveUserSSNFailureException -> state.error.message
                    else -> errorResponse?.message
                }
                val code = errorResponse?.extensions?.code
                // ALL_TREATMENT_CLOSED navigates back and logs a confirm-popup impression for the
                // agreement view. The error event is logged only when a message exists.
                if (code == "ALL_TREATMENT_CLOSED") {
                    downstream.emit(ReceptionAction.SideEffect.Back)
                    handler.sendAnalyticsEvent(
                        downstream,
                        ReceptionEvent.AnalyticsEvent.ImpressionEvent(
                            listView = ReceptionTracker.ListView.AGREEMENT,
                            viewType = ReceptionTracker.ViewType.Popup.CONFIRM
                        )
                    )
                    if (!message.isNullOrEmpty()) {
                        handler.sendAnalyticsEvent(
                            downstream,
                            ReceptionEvent.AnalyticsEvent.ErrorEvent(message)
                        )
                    }
                } else {
                    // Any other code only surfaces a non-empty message. A null or empty message
                    // produces no downstream action.
                    if (!message.isNullOrEmpty()) {
                        handler.appContextProvider(downstream, message)
                    }
                }
            }

            else -> Unit
        }
    }
}
