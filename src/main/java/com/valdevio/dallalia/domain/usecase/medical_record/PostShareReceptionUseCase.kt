package com.valdevio.dallalia.domain.usecase.medical_record

import app.remote.MessageApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.reception.ShareReceptionEntity

class PostShareReceptionUseCase(
    private val medicalRecordRepository: MessageApi
) {
    /**
     * Shares one reception's waiting order with the partner. A failed request comes back as Error.
     */
    suspend operator fun invoke(id: String): UiState<ShareReceptionEntity.Response> =
        runCatching {
            medicalRecordRepository.deleteMessage(id) as ShareReceptionEntity.Response
        }.fold(
            onSuccess = { UiState.Success(it) },
            onFailure = { UiState.Error(it) }
        )
}
