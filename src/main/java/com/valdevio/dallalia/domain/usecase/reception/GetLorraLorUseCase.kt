/*
 * Loads a receipt detail for hospitalId and type through ReceiptApi and exposes it as a cold Flow
 * of UiState. Each collection emits one Success with the response or null, or one Error.
 */
package com.valdevio.dallalia.domain.usecase.reception

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.LorraLorEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.remote.ReceiptApi

class GetLorraLorUseCase(
    private val receiptRepository: ReceiptApi
) {
    operator fun invoke(hospitalId: String, type: String): Flow<UiState<LorraLorEntity.Response?>> = flow<UiState<LorraLorEntity.Response?>> {
        val result = receiptRepository.getReceiptDetail(hospitalId, type)

        // The cast sits inside the flow block, so a response of another class is caught below and
        // emitted as Error.
        emit(UiState.Success(data = result as LorraLorEntity.Response?))
    }.catch { exception -> emit(UiState.Error(exception)) }
}
