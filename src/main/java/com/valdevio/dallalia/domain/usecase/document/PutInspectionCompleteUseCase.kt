/*
 * Marks an inspection complete by passing the identifier string to deleteDocument and returning
 * that Completable unchanged.
 */
package com.valdevio.dallalia.domain.usecase.document

import app.document5.DocumentPasswordService
import io.reactivex.rxjava3.core.Completable

class PutInspectionCompleteUseCase(
    private val documentRepository: DocumentPasswordService,
) {
    operator fun invoke(params: String): Completable =
        documentRepository.deleteDocument(params)
}
