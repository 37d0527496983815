/*
 * Passes alarmId, ykiho, publishNumber and alarmTime, in that order, to the API's submitRequest.
 * It returns that value as a Result<Unit>, and nullable strings pass unchecked.
 */
package com.valdevio.dallalia.domain.usecase.prescription.alarm

import data.remote.api.SuspendingApi

class SaveAlarmUseCase(
    private val prescriptionRepository: SuspendingApi
) {
    suspend operator fun invoke(
        alarmId: Int,
        ykiho: String?,
        publishNumber: String?,
        alarmTime: Long
    ): Result<Unit> = (prescriptionRepository.submitRequest(
        alarmId,
        ykiho,
        publishNumber,
        alarmTime,
    ) as Result<Unit>)
}
