/*
 * Fetches an inspection receipt by passing the request unchanged to
 * InspectionApi.receiveInspection and returning its value cast to a typed Single.
 */
package com.valdevio.dallalia.domain.usecase.inspection

import app.remote.InspectionApi
import com.valdevio.dallalia.domain.entity.inspection.InspectionReceiptEntity
import io.reactivex.rxjava3.core.Single

class GetInspectionReceiptUseCase(private val inspectionRepository: InspectionApi) {

    operator fun invoke(params: InspectionReceiptEntity.Request): Single<InspectionReceiptEntity.Response> =
        inspectionRepository.receiveInspection(params) as Single<InspectionReceiptEntity.Response>
}
