/*
 * Passes a document password modification request straight to the document repository, returning
 * its Completable without any handling of its own.
 */
package com.valdevio.dallalia.domain.usecase.document

import com.valdevio.dallalia.shared.model.document.DocumentPasswordEntity
import io.reactivex.Completable
import document.DocumentRepository

class PutPasswordModifyUseCase (
    private val documentRepository: DocumentRepository
) {
    operator fun invoke(params: DocumentPasswordEntity.Request.Modify): Completable {
        return documentRepository.modifyPassword(params)
    }
}
