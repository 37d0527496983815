package com.valdevio.dallalia.domain.usecase.prescription.alarm

import app.remote.PrescriptionApi

class DeleteAlarmUseCase(
    private val prescriptionRepository: PrescriptionApi
) {
    /**
     * Returns the repository Result as is; failures come back inside it, not as exceptions.
     */
    suspend operator fun invoke(alarmId: Int): Result<Unit> =
        prescriptionRepository.deleteAlarm(alarmId)
}
