/*
 * Sends a list of family member bodies to the remote delete call and reports the outcome as one
 * UiState emission in a cold Flow.
 */
package com.valdevio.dallalia.domain.usecase.family

import app.remote.FamilyApi
import com.valdevio.dallalia.shared.model.base.NonPagingResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PostFamilyMemberListUseCase(
    private val familyRepository: FamilyApi,
) {
    operator fun invoke(params: List<FamilyMemberEntity.Request.Body>): Flow<UiState<NonPagingResultEntity<*>>> {
        // The payload is star-projected, so callers get no element type, and a failed request
        // becomes an Error emission rather than an exception thrown at the collector.
        return flow<UiState<NonPagingResultEntity<*>>> { emit(UiState.Success(familyRepository.deleteFamilyMembers(params) as NonPagingResultEntity<*>)) }
            .catch { emit(UiState.Error(it)) }
    }
}
