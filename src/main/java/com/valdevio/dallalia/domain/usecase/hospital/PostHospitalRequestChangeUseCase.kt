/*
 * Passes a hospital info change body to HospitalApi and returns its Completable, which signals
 * only completion or an error.
 */
package com.valdevio.dallalia.domain.usecase.hospital

import app.remote.HospitalApi
import com.valdevio.dallalia.shared.model.hospital.request.HospitalRequest
import io.reactivex.rxjava3.core.Completable

class PostHospitalRequestChangeUseCase(
    private val hospitalRepository: HospitalApi
) {
    operator fun invoke(body: HospitalRequest.InfoModify): Completable {
        return hospitalRepository.modifyHospitalInfo(body)
    }
}
