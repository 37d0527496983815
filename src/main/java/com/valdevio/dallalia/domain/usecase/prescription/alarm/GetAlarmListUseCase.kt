/*
 * Returns the API's fetchItems value as a list of alarm responses. The call suspends, so it must
 * run inside a coroutine.
 */
package com.valdevio.dallalia.domain.usecase.prescription.alarm

import com.valdevio.dallalia.shared.model.prescription.DdocdocAlarmEntity
import data.remote.api.SuspendingApi

class GetAlarmListUseCase(
    private val prescriptionRepository: SuspendingApi
) {
    suspend operator fun invoke(): List<DdocdocAlarmEntity.Response> =
        prescriptionRepository.fetchItems() as List<DdocdocAlarmEntity.Response>
}
