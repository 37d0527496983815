/*
 * Builds a cold flow that, each time it is collected, loads a page of growth history for one
 * family member and type, then repository items and chart items, and emits all three together in
 * one success state or a single error state.
 */
package com.valdevio.dallalia.domain.usecase.growth

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.kids.HistoryResult
import com.valdevio.dallalia.shared.model.kids.KidsGrowthType
import repository.GrowthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetKidsHistoryResultUseCase(
    private val growthRepository: GrowthRepository,
) {
    operator fun invoke(
        userId: String,
        familyMemberId: String,
        skip: Int,
        limit: Int,
        type: KidsGrowthType
    ): Flow<UiState<HistoryResult>> {
        return flow<UiState<HistoryResult>> {
            val resultEntity = growthRepository.getHistory(userId = userId, familyMemberId = familyMemberId, skip = skip, limit = limit, type = type)
            // Runs only after getHistory returns, and is called without arguments; if any of the
            // three calls throws, nothing partial is emitted and catch emits the error instead.
            val items = growthRepository.getItems()
            val chartItems = growthRepository.getChartItems()
            emit(UiState.Success(HistoryResult(resultEntity, items, chartItems)))
        }.catch { e ->
            emit(UiState.Error(e))
        }
    }
}
