/*
 * Wraps one bulk receipt submission through ReceiptApi in a cold Flow that emits exactly one
 * UiState: Success with the response, or Error with whatever the call or the cast threw.
 */
package com.valdevio.dallalia.domain.usecase.reception

import app.remote.ReceiptApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.receipt.ReceiptEntity
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Use case responsible for submitting bulk medical receipts.
 */
class PostReceiptBulkUseCase(
    private val receiptRepository: ReceiptApi
) {
    operator fun invoke(params : ReceptionEntity.BulkRequest): Flow<UiState<ReceiptEntity.BulkResponse>> = flow<UiState<ReceiptEntity.BulkResponse>> {
        // Runs only when the Flow is collected, and each new collection submits again.
        val response = receiptRepository.submitBulkReceipts(params)
        emit(UiState.Success(response as ReceiptEntity.BulkResponse))
    }.catch { e ->
        emit(UiState.Error(e))
    }
}
