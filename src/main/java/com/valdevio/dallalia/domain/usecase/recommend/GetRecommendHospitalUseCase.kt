package com.valdevio.dallalia.domain.usecase.recommend

import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import recommendation.FlowUseCase

class GetRecommendHospitalUseCase(private val recommendHospitalRepository: FlowUseCase) {
    operator fun invoke() = flow {
        emit(
            UiState.Success(recommendHospitalRepository.execute())
        )
    }.catch {
        emit(
            UiState.Error(it)
        )
    }
}
