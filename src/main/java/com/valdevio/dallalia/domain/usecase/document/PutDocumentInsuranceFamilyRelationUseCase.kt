/*
 * Links a family document through the family API and reports the outcome as a Flow of UiState for
 * coroutine callers or as an Rx Completable. Both paths run one linkFamilyDocument call per
 * collection or subscription and treat its return value as a Result<Unit>.
 */
package com.valdevio.dallalia.domain.usecase.document

import app.remote.FamilyApi
import com.valdevio.dallalia.domain.entity.document.DocumentRelationBodyEntity
import com.valdevio.dallalia.shared.model.base.UiState
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.rxCompletable

class PutDocumentInsuranceFamilyRelationUseCase(
    private val familyRepository: FamilyApi,
) {

    operator fun invoke(params: DocumentRelationBodyEntity): Flow<UiState<Unit>> =
        flow {
            // The repository already wraps its outcome in a Result.
            val result = familyRepository.linkFamilyDocument(params)
            (result as Result<Unit>).onSuccess { emit(UiState.Success(Unit)) }
            (result as Result<Unit>).onFailure { emit(UiState.Error(it)) }
        }.catch {
            // Exceptions thrown by the call or by the cast end the flow here as a single Error
            // rather than reaching the collector.
            emit(UiState.Error(it))
        }

    fun execute(params: DocumentRelationBodyEntity): Completable =
        rxCompletable {
            (familyRepository.linkFamilyDocument(params) as Result<Unit>).getOrThrow()
        }
}
