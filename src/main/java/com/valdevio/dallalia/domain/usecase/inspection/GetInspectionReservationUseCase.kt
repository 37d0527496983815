/*
 * Reserves an inspection by passing the request unchanged to InspectionApi.reserveInspection and
 * returning its result cast to a typed Single; no mapping or error handling happens here.
 */
package com.valdevio.dallalia.domain.usecase.inspection

import app.remote.InspectionApi
import com.valdevio.dallalia.domain.entity.inspection.InspectionReservationEntity
import io.reactivex.rxjava3.core.Single

class GetInspectionReservationUseCase(private val inspectionRepository: InspectionApi) {

    operator fun invoke(params: InspectionReservationEntity.Request): Single<InspectionReservationEntity.Response> =
        inspectionRepository.reserveInspection(params) as Single<InspectionReservationEntity.Response>
}
