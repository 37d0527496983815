package com.valdevio.dallalia.domain.usecase.medical_record

import app.remote.MessageApi
import com.valdevio.dallalia.domain.entity.reception.params.ReceptionListQueryParams
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import io.reactivex.rxjava3.core.Single

class GetReceptionFinishedListUseCase(
    private val medicalRecordRepository: MessageApi
) {
    /**
     * One page of finished receptions and reservations; the params go out as the query map.
     */
    operator fun invoke(params: ReceptionListQueryParams): Single<ResultEntity<ReceptionEntity.Response>> =
        medicalRecordRepository.updateMessageSettings(params.createQueryMap()) as Single<ResultEntity<ReceptionEntity.Response>>
}
