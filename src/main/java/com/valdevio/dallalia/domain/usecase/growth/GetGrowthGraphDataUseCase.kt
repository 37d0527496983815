/*
 * Fetches the graph data for one user and kid from the growth repository and emits it as a single
 * Success, or as Error if the fetch throws.
 */
package com.valdevio.dallalia.domain.usecase.growth

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.kids.GraphData
import growth.GrowthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetGrowthGraphDataUseCase(
    private val growthRepository: GrowthRepository
){
    operator fun invoke(userId: String, kidId: String) : Flow<UiState<GraphData>> = flow<UiState<GraphData>> {
        val graphData = growthRepository.getGraphData(userId, kidId)
        emit(UiState.Success(graphData))
    }.catch {
        emit(UiState.Error(it))
    }

}
