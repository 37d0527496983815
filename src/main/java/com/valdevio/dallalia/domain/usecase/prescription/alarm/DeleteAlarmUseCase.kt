/*
 * Passes the alarm id to the API's fetchById and returns that value as a Result<Unit>.
 */
package com.valdevio.dallalia.domain.usecase.prescription.alarm

import data.remote.api.SuspendingApi

class DeleteAlarmUseCase(
    private val prescriptionRepository: SuspendingApi
) {
    suspend operator fun invoke(alarmId: Int): Result<Unit> =
        prescriptionRepository.fetchById(alarmId) as Result<Unit>
}
