/*
 * Creates growth records for a family member as a cold Flow that emits one UiState each time it is
 * collected.
 */
package com.valdevio.dallalia.domain.usecase.growth

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.pediatric.PediatricEntity
import k7.GrowthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class CreateGrowthInfoUseCase(
    private val growthRepository: GrowthRepository,
) {
    operator fun invoke(
        userId: String,
        familyMemberId: String,
        request: List<PediatricEntity.Request.Item>,
    ): Flow<UiState<Unit>> = flow {
        // The item list is wrapped in PediatricEntity.Request. A failed Result and a thrown
        // exception both end as UiState.Error, the latter through catch.
        growthRepository.createGrowthInfo(
            userId = userId,
            familyMemberId = familyMemberId,
            request = PediatricEntity.Request(request)
        ).onSuccess {
            emit(UiState.Success(it))
        }.onFailure {
            emit(UiState.Error(it))
        }
    }.catch { emit(UiState.Error(it)) }
}
