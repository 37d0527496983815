/*
 * Submits a questionnaire body through the repository and returns its Single, retyped as a
 * questionnaire response.
 */
package com.valdevio.dallalia.domain.usecase.questionnaire

import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireEntity
import io.reactivex.rxjava3.core.Single
import questionnaire.QuestionnaireRepository

class PostQuestionnaireUseCase(private val questionnaireRepository: QuestionnaireRepository) {
    operator fun invoke(body: QuestionnaireEntity.QuestionnaireBody): Single<QuestionnaireEntity.QuestionnaireResponse> {
        // No error mapping happens here, so failures reach subscribers through onError, unlike the
        // Flow-based use cases that wrap them in UiState.
        return questionnaireRepository.submitQuestionnaire(body) as Single<QuestionnaireEntity.QuestionnaireResponse>
    }
}
