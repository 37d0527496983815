/*
 * Sends a disconnect request for shared family access and reports the outcome through a cold Flow.
 */
package com.valdevio.dallalia.domain.usecase.family

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.family.ShareFamilyEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.remote.FamilyApi
import app.util.emitResult

class DisconnectFamilyShareUseCase(private val familyRepository: FamilyApi) {

    /**
     * The request runs only when collected; any exception thrown inside the flow becomes one
     * UiState.Error emission.
     */
    operator fun invoke(request: ShareFamilyEntity.DisconnectRequest) = flow {
        emitResult(familyRepository.disconnectShareFamily(request) as Result<Unit>)
    }.catch { error -> emit(UiState.Error(error)) }
}
