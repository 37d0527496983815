/*
 * Passes the paper id and userDi straight to the repository and returns its Single, retyped as the
 * paper response.
 */
package com.valdevio.dallalia.domain.usecase.document

import app.document5.DocumentPasswordService
import com.valdevio.dallalia.domain.usecase.document.params.InspectionDocumentQueryParams
import com.valdevio.dallalia.shared.model.document.InspectionDocumentEntity
import io.reactivex.rxjava3.core.Single

/** Loads one paper picked from the document list (GET /v3/papers/{paperId}?userDi=). */
class GetInspectionDocumentFromListUseCase(
    private val documentRepository: DocumentPasswordService
) {
    /**
     * Generic types are erased, so only the raw Single is checked here; a wrong item type shows up
     * where it is consumed.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(params: InspectionDocumentQueryParams): Single<InspectionDocumentEntity.Response> =
        documentRepository.fetchDocumentByKey(params.paperId, params.userDi) as Single<InspectionDocumentEntity.Response>
}
