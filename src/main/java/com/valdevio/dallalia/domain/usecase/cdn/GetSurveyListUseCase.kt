/*
 * Turns one repository load into a cold Flow emitting a single UiState: Success with the survey
 * response, or Error.
 */
package com.valdevio.dallalia.domain.usecase.cdn

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.cdn.SurveyEntity
import continuation.call.ContinuationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetSurveyListUseCase(
    private val cdnRepository: ContinuationRepository
) {

    operator fun invoke(): Flow<UiState<SurveyEntity.Response>> =
        flow<UiState<SurveyEntity.Response>> {
            emit(UiState.Success(cdnRepository.loadContinuation() as SurveyEntity.Response))
        }.catch {
            // Any upstream failure, including a failed cast, becomes this generic exception, so
            // the original cause is lost.
            emit(UiState.Error(FetchSurveyListFailException()))
        }

    class FetchSurveyListFailException : Exception()
}
