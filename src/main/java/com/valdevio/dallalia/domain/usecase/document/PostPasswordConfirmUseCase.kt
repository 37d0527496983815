/*
 * Sends a create-password request through createPassword on DocumentPasswordService. execute
 * reports the outcome as an RxJava Completable, and invoke emits one Result from a cold flow.
 */
package com.valdevio.dallalia.domain.usecase.document

import com.valdevio.dallalia.shared.model.document.DocumentPasswordEntity
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.rxCompletable
import app.document5.DocumentPasswordService

class PostPasswordConfirmUseCase(private val documentRepository: DocumentPasswordService) {
    /**
     * A failed Result is rethrown by getOrThrow, so the Completable terminates with that
     * exception.
     */
    fun execute(params: DocumentPasswordEntity.Request.Create): Completable = rxCompletable {
        (documentRepository.createPassword(params) as Result<Unit>).getOrThrow()
    }

    /**
     * The check answers no body: its success becomes an empty Response.Create. Failures arrive as
     * values, not as flow errors.
     */
    suspend operator fun invoke(params: DocumentPasswordEntity.Request.Create): Flow<Result<DocumentPasswordEntity.Response.Create>> =
        flow {
            // map changes only a success, so a failure's exception passes through unchanged. An
            // exception thrown by createPassword itself still ends the flow with an error, since
            // no catch is applied.
            emit(
                (documentRepository.createPassword(params) as Result<Unit>).map { DocumentPasswordEntity.Response.Create() }
            )
        }
}
