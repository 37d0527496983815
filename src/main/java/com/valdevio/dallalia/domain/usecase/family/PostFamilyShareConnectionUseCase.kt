/*
 * Sends a family-share connection request when the Flow is collected and emits its Result through
 * the shared emitResult helper. Any exception becomes an Error emission.
 */
package com.valdevio.dallalia.domain.usecase.family

import app.remote.FamilyApi
import app.util.emitResult
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.family.ShareFamilyEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PostFamilyShareConnectionUseCase(
    private val familyRepository: FamilyApi,
) {
    operator fun invoke(request: ShareFamilyEntity.Request): Flow<Any> = flow<UiState<Unit>> {
        // The response is cast to Result<Unit> before being handed to emitResult.
        emitResult(familyRepository.requestShareFamily(request) as Result<Unit>)
    }.catch { emit(UiState.Error(it)) }
}
