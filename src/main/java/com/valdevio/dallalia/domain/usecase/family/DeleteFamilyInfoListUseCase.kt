package com.valdevio.dallalia.domain.usecase.family

import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.remote.FamilyApi
import app.util.emitResult

class DeleteFamilyInfoListUseCase(private val familyRepository: FamilyApi) {

    /**
     * Failures from the call or emitResult are emitted as UiState.Error instead of ending the flow
     * exceptionally.
     */
    fun execute(id: String) = flow {
        emitResult(familyRepository.getFamilyMember(id) as Result<Unit>)
    }.catch { error -> emit(UiState.Error(error)) }

    /**
     * Unlike execute, the caller gets the repository's Result and reads a failure from it.
     */
    suspend operator fun invoke(params: String) = familyRepository.getFamilyMember(params)
}
