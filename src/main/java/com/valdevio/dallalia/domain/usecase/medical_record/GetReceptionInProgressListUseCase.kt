package com.valdevio.dallalia.domain.usecase.medical_record

import app.remote.MessageApi
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity

class GetReceptionInProgressListUseCase(
    private val medicalRecordRepository: MessageApi
) {
    /**
     * The user's receptions and reservations still in progress (the home list). A failed request
     * comes back as Error.
     */
    suspend operator fun invoke(): UiState<ResultEntity<ReceptionEntity.Response>> =
        runCatching {
            medicalRecordRepository.getUnreadCount() as ResultEntity<ReceptionEntity.Response>
        }.fold(
            onSuccess = { UiState.Success(it) },
            onFailure = { UiState.Error(it) }
        )
}
