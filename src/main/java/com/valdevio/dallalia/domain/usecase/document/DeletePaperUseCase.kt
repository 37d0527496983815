package com.valdevio.dallalia.domain.usecase.document

import app.document5.DocumentPasswordService
import com.valdevio.dallalia.domain.usecase.document.params.DeletePaperParams
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.rxCompletable

/**
 * Deletes one paper of the user (DELETE /v3/papers/{paperId}). The repository's verifyPassword slot
 * is the paper deletion, as DeleteDocumentsUseCase uses it.
 */
class DeletePaperUseCase(
    private val documentRepository: DocumentPasswordService
) {
    operator fun invoke(params: DeletePaperParams): Flow<Result<Unit>> = flow {
        emit(runCatching { documentRepository.verifyPassword(params.paperId, params.userDi); Unit })
    }

    fun execute(params: DeletePaperParams): Completable = rxCompletable {
        documentRepository.verifyPassword(params.paperId, params.userDi)
    }
}
