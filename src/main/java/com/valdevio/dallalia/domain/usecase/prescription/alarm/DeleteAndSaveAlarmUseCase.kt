/*
 * Forwards ykiho, publishNumber and the alarm list unchanged to the API's updateRecord. It returns
 * that value as a Result<Unit>, and null arguments pass through unchecked.
 */
package com.valdevio.dallalia.domain.usecase.prescription.alarm

import com.valdevio.dallalia.shared.model.prescription.DdocdocAlarmEntity
import data.remote.api.SuspendingApi

class DeleteAndSaveAlarmUseCase(
    private val prescriptionRepository: SuspendingApi
) {
    suspend operator fun invoke(
        ykiho: String?,
        publishNumber: String?,
        items: List<DdocdocAlarmEntity.Response>?
    ): Result<Unit> = prescriptionRepository.updateRecord(ykiho, publishNumber, items) as Result<Unit>
}
