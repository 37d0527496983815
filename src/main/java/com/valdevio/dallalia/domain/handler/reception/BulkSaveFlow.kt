/*
 * Converts the result state of a bulk receipt save into the flow returned to the caller. On
 * success, each returned item produces a completion event and an analytics event on the shared
 * collector. After that, the session is persisted and completion is signalled. Any other state
 * passes through unchanged as a single-value flow.
 */
package com.valdevio.dallalia.domain.handler.reception

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.receipt.ReceiptEntity
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

class BulkSaveFlow(
    private val handler: ReceptionContainerMutationHandler,
    private val session: ReceptionContainerState,
    private val collector: FlowCollector<ReceptionEvent>,
    private val request: ReceptionEntity.BulkRequest,
) {
    suspend fun invokeForState(
        state: UiState<ReceiptEntity.BulkResponse>,
    ): Flow<UiState<*>> = when (state) {
        is UiState.Success -> {
            val result = state.data.items
            // Items without a familyMemberId take the first label and all others take the second;
            // both events reuse that label.
            result.forEach { item ->
                val targetType = if (item.familyMemberId == null) "본인" else "가족"

                handler.emitAction(
                    collector,
                    ReceptionEvent.CompletionEvent.ReceiptCompletion(
                        symptom = session.receiptContainerState.informationState.selectedSymptom?.name,
                        detail = session.receiptContainerState.informationState.selectedSymptom?.symptomDetails
                            ?.joinToString(",") { detail -> SymptomDetailMapper.mapSymptomDetail(detail) },
                        visitType = request.visitType?.shortTitle,
                        targetType = targetType,
                    )
                )

                // A null payment, or any payment type other than the literal, is reported as
                // direct_pay.
                handler.emitAction(
                    collector,
                    ReceptionEvent.AnalyticsEvent.ReceiptCompletedEvent(
                        receiptType = targetType,
                        paymentType = if (request.payment?.type == "DDOCDOC") "auto_pay"
                        else "direct_pay",
                    )
                )
            }
            // The per-item events are already emitted at this point, so they stand even if
            // persisting fails. That failure becomes an error state carrying the exception message
            // instead of being thrown.
            try {
                handler.persistSession(session)
                handler.emitDone(collector)
                flowOf(UiState.Success(result.toList()))
            } catch (throwable: Exception) {
                flowOf(
                    UiState.Error(
                        handler.SaveUserSSNFailureException(throwable.message)
                    )
                )
            }
        }

        else -> flowOf(state)
    }
}
