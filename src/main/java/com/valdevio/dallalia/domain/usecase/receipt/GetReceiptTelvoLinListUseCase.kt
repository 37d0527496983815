package com.valdevio.dallalia.domain.usecase.receipt

import kotlinx.coroutines.flow.Flow
import com.valdevio.dallalia.shared.model.receipt.ReceiptTelvoLinEntity
import repository.ReceiptRepository

class GetReceiptTelvoLinListUseCase(
        private val receiptRepository: ReceiptRepository
) {
    /**
     * Returns the repository's Flow unchanged, so delivery and error handling belong to
     * the caller.
     */
    operator fun invoke(request: ReceiptTelvoLinEntity.Request): Flow<ReceiptTelvoLinEntity.Response> {
        return receiptRepository.getTelvoLinList(request)
    }
}
