/*
 * Wraps the given items in one PediatricEntity.Request, sends it through the repository, and
 * reports the outcome as a single success or error state on a cold flow.
 */
package com.valdevio.dallalia.domain.usecase.growth

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.pediatric.PediatricEntity
import repository.GrowthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class UpdateGrowthInfoUseCase(
    private val growthRepository: GrowthRepository,
) {
    operator fun invoke(
        userId: String,
        familyMemberId: String,
        request: List<PediatricEntity.Request.Item>
    ): Flow<UiState<Unit>> {
        return flow {
            val result = growthRepository.updateGrowthInfo(userId, familyMemberId, PediatricEntity.Request(request))
            // A failure result becomes an error state here; the outer catch covers exceptions
            // thrown inside the flow block instead.
            result.onSuccess {
                emit(UiState.Success(Unit))
            }.onFailure { e ->
                emit(UiState.Error(e))
            }
        }.catch { e ->
            emit(UiState.Error(e))
        }
    }
}
