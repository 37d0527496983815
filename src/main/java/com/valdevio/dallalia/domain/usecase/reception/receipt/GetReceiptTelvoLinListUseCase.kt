/*
 * Registers a TelvoLin request through ReceiptApi and reports the outcome as a cold Flow of
 * UiState, emitting Loading, then either Success with the response or Error.
 */
package com.valdevio.dallalia.domain.usecase.reception.receipt

import app.remote.ReceiptApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class GetReceiptTelvoLinListUseCase(
    private val receiptRepository: ReceiptApi,
) {
    operator fun invoke(
        request: TelvoLinEntity.Request
    ): Flow<UiState<TelvoLinEntity.Response<*>>> {
        return flow<UiState<TelvoLinEntity.Response<*>>> {
            // The API call runs on each collection of the flow, not when invoke is called.
            val result = receiptRepository.registerTelvoLin(request)
            emit(UiState.Success(result as TelvoLinEntity.Response<*>))
        }.onStart {
            // onStart emits Loading before the block runs, and the catch placed after it turns any
            // throw from the call or the cast into Error.
            emit(UiState.Loading)
        }.catch { error ->
            emit(UiState.Error(error))
        }
    }
}
