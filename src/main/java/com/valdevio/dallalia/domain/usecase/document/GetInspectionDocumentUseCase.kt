/*
 * Returns the repository's Single for an inspection id, retyped to the Inspection response.
 */
package com.valdevio.dallalia.domain.usecase.document

import app.document5.DocumentPasswordService
import com.valdevio.dallalia.shared.model.document.InspectionDocumentEntity
import io.reactivex.rxjava3.core.Single

/** Loads the papers of one inspection (GET /v3/inspections/papers/{inspectionId}). */
class GetInspectionDocumentUseCase(
    private val documentRepository: DocumentPasswordService
) {
    /**
     * The unchecked cast leaves a mismatched item to fail at the subscriber rather than here.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(inspectionId: String): Single<InspectionDocumentEntity.Response.Inspection> =
        documentRepository.fetchDocument(inspectionId) as Single<InspectionDocumentEntity.Response.Inspection>
}
