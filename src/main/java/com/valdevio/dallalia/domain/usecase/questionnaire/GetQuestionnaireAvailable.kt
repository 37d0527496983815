/*
 * Exposes the repository's available-questionnaire lookup as a cold Flow of UiState. Each
 * collection repeats the lookup and emits one Success with the possibly null response, or one
 * Error with what was thrown.
 */
package com.valdevio.dallalia.domain.usecase.questionnaire

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireAvailableQueryParam
import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import questionnaire.QuestionnaireRepository

class GetQuestionnaireAvailable(
    private val questionnaireRepository: QuestionnaireRepository
) {
    operator fun invoke(params: QuestionnaireAvailableQueryParam): Flow<UiState<QuestionnaireEntity.AvailableResponse?>> = flow<UiState<QuestionnaireEntity.AvailableResponse?>> {
        // A value of another type fails this cast inside the flow block, so catch reports it as
        // Error.
        val result = questionnaireRepository.getAvailableQuestionnaires(params) as QuestionnaireEntity.AvailableResponse?
        emit(UiState.Success(result))
    }.catch { exception -> emit(UiState.Error(exception)) }
}
