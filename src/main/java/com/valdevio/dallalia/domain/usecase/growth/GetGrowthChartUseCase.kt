/*
 * Loads height records, then weight records, and emits both as one Success pair. A failure in
 * either load emits a single Error instead.
 */
package com.valdevio.dallalia.domain.usecase.growth

import com.valdevio.dallalia.shared.model.base.UiState
import growth.GrowthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetGrowthChartUseCase(
    private val growthRepository: GrowthRepository
){
    /**
     * The pair is star-typed, so collectors must cast each side to its record type.
     */
    operator fun invoke() : Flow<UiState<Pair<*, *>>> = flow<UiState<Pair<*, *>>> {
        val heightRecords = growthRepository.getHeightRecords()
        val weightRecords = growthRepository.getWeightRecords()
        emit(UiState.Success(Pair(heightRecords, weightRecords)))
    }.catch {
        emit(UiState.Error(it))
    }
}
