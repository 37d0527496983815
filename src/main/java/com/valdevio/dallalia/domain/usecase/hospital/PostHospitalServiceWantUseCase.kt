/*
 * Sends a wanted-service request for one hospital through HospitalApi and returns the Completable
 * unchanged, so the caller handles scheduling and errors.
 */
package com.valdevio.dallalia.domain.usecase.hospital

import app.remote.HospitalApi
import com.valdevio.dallalia.shared.model.hospital.request.HospitalRequest
import io.reactivex.rxjava3.core.Completable

class PostHospitalServiceWantUseCase(
    private val hospitalRepository: HospitalApi
) {
    operator fun invoke(hospitalId: String, body: HospitalRequest.Wanted): Completable {
        return hospitalRepository.requestWantedHospital(hospitalId, body)
    }
}
