/*
 * Wraps one call to the injected FlowUseCase in a cold flow that emits a single UiState: Success
 * carrying the hospital recommendation ResultEntity, or Error when the call throws.
 */
package com.valdevio.dallalia.domain.usecase.recommend

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.recommend.RecommendHospitalEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import recommendation.FlowUseCase

class GetRecommendHospitalUseCase(private val recommendHospitalRepository: FlowUseCase) {
    operator fun invoke() = flow<UiState<ResultEntity<RecommendHospitalEntity.Response>>> {
        emit(
            UiState.Success(recommendHospitalRepository.execute() as ResultEntity<RecommendHospitalEntity.Response>)
        )
    }.catch {
        emit(
            UiState.Error(it)
        )
    }
}
