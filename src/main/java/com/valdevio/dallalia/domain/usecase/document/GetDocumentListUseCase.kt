package com.valdevio.dallalia.domain.usecase.document

import app.document5.DocumentPasswordService
import com.valdevio.dallalia.domain.entity.document.DocumentEntity
import com.valdevio.dallalia.domain.entity.document.params.DocumentListQueryParams
import com.valdevio.dallalia.shared.model.base.ResultEntity
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Loads one page of the user's document list (GET /v3/papers with the params' query map). The
 * repository's updateDocument / searchDocuments slots are the list, as DocumentRepositoryImpl maps them.
 */
class GetDocumentListUseCase(
    private val documentRepository: DocumentPasswordService
) {
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(params: DocumentListQueryParams): Flow<Result<ResultEntity<DocumentEntity>>> = flow {
        emit(runCatching {
            documentRepository.updateDocument(params.createQueryMap()) as ResultEntity<DocumentEntity>
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun execute(params: DocumentListQueryParams): Single<ResultEntity<DocumentEntity>> =
        documentRepository.searchDocuments(params.createQueryMap()) as Single<ResultEntity<DocumentEntity>>
}
