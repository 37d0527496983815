package com.valdevio.dallalia.domain.usecase.prescription.alarm

import app.remote.PrescriptionApi

class SaveAlarmUseCase(
    private val prescriptionRepository: PrescriptionApi
) {
    /**
     * Forwards all four values unchanged; null ykiho or publishNumber is not rejected here.
     */
    suspend operator fun invoke(
        alarmId: Int,
        ykiho: String?,
        publishNumber: String?,
        alarmTime: Long
    ): Result<Unit> = prescriptionRepository.saveAlarm(
        alarmId,
        ykiho,
        publishNumber,
        alarmTime,
    )
}
