/*
 * Deletes one growth record of a family member as a cold Flow that emits one UiState per
 * collection, either Success or Error.
 */
package com.valdevio.dallalia.domain.usecase.growth

import com.valdevio.dallalia.shared.model.base.UiState
import k7.GrowthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class DeleteGrowthInfoUseCase(
    private val growthRepository: GrowthRepository,
) {
    operator fun invoke(
        userId: String,
        familyMemberId: String,
        healthInfoId: String,
    ): Flow<UiState<Unit>> = flow {
        // A returned failure is emitted through onFailure, and an exception thrown by the call is
        // turned into UiState.Error by catch below.
        growthRepository.deleteGrowthInfo(
            userId = userId,
            familyMemberId = familyMemberId,
            healthInfoId = healthInfoId
        ).onSuccess {
            emit(UiState.Success(it))
        }.onFailure {
            emit(UiState.Error(it))
        }
    }.catch { emit(UiState.Error(it)) }
}
