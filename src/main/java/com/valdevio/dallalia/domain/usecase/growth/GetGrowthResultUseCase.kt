/*
 * Loads a child's growth history, graph, chart and LMS data concurrently and emits them as one
 * UiState: a single Success with the combined GrowthResult, or an Error if any load throws.
 */
package com.valdevio.dallalia.domain.usecase.growth

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.kids.GraphData
import com.valdevio.dallalia.shared.model.kids.GrowthChartData
import com.valdevio.dallalia.shared.model.kids.GrowthLMSData
import com.valdevio.dallalia.shared.model.kids.GrowthResult
import com.valdevio.dallalia.shared.model.kids.KidsGrowthType
import com.valdevio.dallalia.shared.model.kids.PediatricResponse
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import repository.GrowthRepository

class GetGrowthResultUseCase(
    private val growthRepository: GrowthRepository
) {
    /**
     * Only the history fetch uses skip, limit and type; the graph fetch uses userId and kidId, and
     * the other two take no arguments.
     */
    operator fun invoke(
        userId: String,
        kidId: String,
        skip: Int,
        limit: Int,
        type: KidsGrowthType
    ): Flow<UiState<GrowthResult>> = flow<UiState<GrowthResult>> {

        // If any call throws, coroutineScope cancels the others and rethrows, so nothing partial
        // is emitted and the catch below turns the failure into Error.
        coroutineScope {
            // The four requests run concurrently and are combined once all have finished.
            val growth = async { growthRepository.fetchGrowthResult(userId, kidId, skip, limit, type) }
            val graph = async { growthRepository.fetchGraphData(userId, kidId) }
            val chart = async { growthRepository.fetchGrowthChartData() }
            val lms = async { growthRepository.fetchGrowthLmsData() }

            // Results come back in argument order, so indices 0 to 3 must stay aligned with
            // growth, graph, chart and lms.
            val results = awaitAll(growth, graph, chart, lms)

            val result = GrowthResult(
                history = results[0] as ResultEntity<PediatricResponse.Growth>,
                graphData = results[1] as GraphData,
                chart = results[2] as List<GrowthChartData>,
                chartDetail = results[3] as List<GrowthLMSData>,
            )

            emit(UiState.Success(result))
        }
    }.catch { cause ->
        emit(UiState.Error(cause))
    }
}
