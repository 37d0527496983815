/*
 * Deletes a receipt by id through ReceiptApi, either as a Flow that passes the Result to
 * emitResult and maps thrown errors to UiState.Error, or as an RxJava Completable.
 */
package com.valdevio.dallalia.domain.usecase.reception.receipt

import app.remote.ReceiptApi
import app.util.emitResult
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.rx3.rxCompletable
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PostDeleteReceiptUseCase(
    private val receiptRepository: ReceiptApi
) {
    operator fun invoke(receiptId: String) = flow {
        emitResult(receiptRepository.deleteReceipt(receiptId) as Result<Unit>)
    }.catch { error ->
        emit(UiState.Error(error))
    }

    /**
     * getOrThrow rethrows a failed Result's exception, so the Completable errors on failure and
     * completes on success.
     */
    fun toRx(receiptId: String): Completable = rxCompletable {
        (receiptRepository.deleteReceipt(receiptId) as Result<Unit>).getOrThrow()
    }
}
