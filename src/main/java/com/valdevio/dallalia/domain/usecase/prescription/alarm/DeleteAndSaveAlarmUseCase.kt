package com.valdevio.dallalia.domain.usecase.prescription.alarm

import com.valdevio.dallalia.shared.model.prescription.DdocdocAlarmEntity
import app.remote.PrescriptionApi

class DeleteAndSaveAlarmUseCase(
    private val prescriptionRepository: PrescriptionApi
) {
    /**
     * Nulls, including a null items list, are passed on unchecked; their handling is up to the
     * repository.
     */
    suspend operator fun invoke(
        ykiho: String?,
        publishNumber: String?,
        items: List<DdocdocAlarmEntity.Response>?
    ): Result<Unit> = prescriptionRepository.deleteAndSaveAlarm(ykiho, publishNumber, items)
}
