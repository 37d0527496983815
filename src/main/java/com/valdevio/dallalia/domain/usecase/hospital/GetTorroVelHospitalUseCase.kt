/*
 * Exposes the hospital region request of HospitalApi as a Single of TorroVelExistResultEntity for
 * callers to subscribe to.
 */
package com.valdevio.dallalia.domain.usecase.hospital

import app.remote.HospitalApi
import com.valdevio.dallalia.domain.entity.crm.TorroVelExistResultEntity
import io.reactivex.rxjava3.core.Single

class GetTorroVelHospitalUseCase(
    private val hospitalRepository: HospitalApi
) {
    operator fun invoke(): Single<TorroVelExistResultEntity> {
        // The cast checks only that the result is a Single, because its element type is erased at
        // runtime.
        return hospitalRepository.getHospitalRegions() as Single<TorroVelExistResultEntity>
    }
}
