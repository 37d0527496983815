package com.valdevio.dallalia.domain.usecase.cdn

import cdn.CdnRepository
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.cdn.SurveyEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetSurveyListUseCase(
    private val cdnRepository: CdnRepository
) {

    operator fun invoke(): Flow<UiState<SurveyEntity.Response>> =
        flow {
            emit(UiState.Success(cdnRepository.getSurveyList()))
        }.catch {
            // Every upstream failure becomes FetchSurveyListFailException, so collectors never see
            // the original cause or its message.
            emit(UiState.Error(FetchSurveyListFailException()))
        }

    class FetchSurveyListFailException : Exception()
}
