/*
 * Forwards a document password creation request to the document repository and returns the
 * repository's Completable as is, adding nothing beyond the delegation.
 */
package com.valdevio.dallalia.domain.usecase.document

import com.valdevio.dallalia.shared.model.document.DocumentPasswordEntity
import io.reactivex.Completable
import document.DocumentRepository

class PostPasswordEnrollUseCase(
    private val documentRepository: DocumentRepository
) {

    operator fun invoke(params: DocumentPasswordEntity.Request.Create): Completable {
        return documentRepository.createPassword(params)
    }
}
