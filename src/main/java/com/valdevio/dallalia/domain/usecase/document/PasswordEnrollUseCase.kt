/*
 * Submits a password request through DocumentPasswordService and exposes the outcome in two forms:
 * an RxJava Completable from execute and a coroutine Flow of UiState from invoke. Both pass the
 * same params to submitPasswordRequest. Each subscription to the Completable or collection of the
 * cold flow starts a fresh submission.
 */
package com.valdevio.dallalia.domain.usecase.document

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.document.DocumentPasswordEntity
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.rxCompletable
import app.document5.DocumentPasswordService

class PasswordEnrollUseCase(private val documentRepository: DocumentPasswordService) {
    /**
     * getOrThrow rethrows a failed Result's exception, so the Completable ends with that error;
     * success completes with no value.
     */
    fun execute(params: DocumentPasswordEntity.Request): Completable = rxCompletable {
        (documentRepository.submitPasswordRequest(params) as Result<Unit>).getOrThrow()
    }

    suspend operator fun invoke(params: DocumentPasswordEntity.Request): Flow<UiState<Result<List<DocumentPasswordEntity.Response>>>> =
        flow<UiState<Result<List<DocumentPasswordEntity.Response>>>> {
            // Only exceptions thrown during the call are turned into UiState.Error by the catch
            // below; a failed Result returned normally is still emitted inside UiState.Success.
            emit(
                UiState.Success(
                    documentRepository.submitPasswordRequest(
                        params
                    ) as Result<List<DocumentPasswordEntity.Response>>
                )
            )
        }.catch { e ->
            emit(
                UiState.Error(
                    e
                )
            )
        }
}
