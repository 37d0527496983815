/*
 * Passes a paged request for hospital notices straight to the hospital repository and returns its
 * Single unchanged.
 */
package com.valdevio.dallalia.domain.usecase.hospital

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.hospital.HospitalNoticeEntity
import io.reactivex.Single
import repository.HospitalRepository

class GetHospitalNoticeListUseCase(
    private val hospitalRepository: HospitalRepository,
) {
    /**
     * A null hospitalId is passed on as is, and page and limit are not checked here.
     */
    operator fun invoke(hospitalId: String?, page: Int, limit: Int): Single<ResultEntity<HospitalNoticeEntity.Response>> =
        hospitalRepository.getHospitalNotices(hospitalId, page, limit)
}
