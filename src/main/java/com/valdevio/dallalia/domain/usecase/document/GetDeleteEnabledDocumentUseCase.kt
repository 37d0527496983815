/*
 * Hands back the repository's Single unchanged, typed as the deletion answer.
 */
package com.valdevio.dallalia.domain.usecase.document

import app.document5.DocumentPasswordService
import com.valdevio.dallalia.domain.entity.document.DeleteEnabledEntity
import io.reactivex.rxjava3.core.Single

/** Asks whether a paper may be deleted (GET /v3/inspections/papers/deletion-availability/{paperId}). */
class GetDeleteEnabledDocumentUseCase(
    private val documentRepository: DocumentPasswordService
) {
    /**
     * The cast checks only the Single itself; a wrong item type surfaces later, where the
     * subscriber reads the item.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(paperId: String): Single<DeleteEnabledEntity.Response> =
        documentRepository.fetchPasswordHint(paperId) as Single<DeleteEnabledEntity.Response>
}
