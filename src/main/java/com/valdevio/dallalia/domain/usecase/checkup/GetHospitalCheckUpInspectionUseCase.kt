/*
 * Offers two paths to the document service: a Flow that emits one Result from an update built from
 * a query map, and an Rx Single listing check-up inspections by filter.
 */
package com.valdevio.dallalia.domain.usecase.checkup

import com.valdevio.dallalia.domain.entity.checkup.CheckUpInspectionEntity
import com.valdevio.dallalia.domain.entity.checkup.params.CheckUpInspectionListQueryParams
import com.valdevio.dallalia.domain.entity.document.params.DocumentListQueryParams
import com.valdevio.dallalia.shared.model.base.ResultEntity
import app.document5.DocumentPasswordService
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.flow

class GetHospitalCheckUpInspectionUseCase(
    private val documentRepository: DocumentPasswordService
) {
    suspend operator fun invoke(params: DocumentListQueryParams) = flow {
        // runCatching turns a thrown error into a failed Result value, so the flow completes
        // normally instead of failing.
        emit(runCatching {
            documentRepository.updateDocument(
                params.createQueryMap()
            )
        })
    }
    /**
     * The cast checks only that a Single is returned; its element type is not verified.
     */
    fun execute(params: CheckUpInspectionListQueryParams.Request): Single<ResultEntity<CheckUpInspectionEntity.Response>> =
        documentRepository.listDocumentsByFilter(params.createQueryParams()) as Single<ResultEntity<CheckUpInspectionEntity.Response>>
}
