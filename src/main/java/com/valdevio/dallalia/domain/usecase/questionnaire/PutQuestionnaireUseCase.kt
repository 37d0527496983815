/*
 * Updates the answer with the given id using a new questionnaire body, and returns the
 * repository's Single retyped as a questionnaire response.
 */
package com.valdevio.dallalia.domain.usecase.questionnaire

import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireEntity
import io.reactivex.rxjava3.core.Single
import questionnaire.QuestionnaireRepository

class PutQuestionnaireUseCase(private val questionnaireRepository: QuestionnaireRepository) {
    operator fun invoke(id: String, body: QuestionnaireEntity.QuestionnaireBody): Single<QuestionnaireEntity.QuestionnaireResponse> {
        // A cast mismatch throws from invoke itself, before any subscriber exists.
        return questionnaireRepository.updateQuestionnaireAnswer(id, body) as Single<QuestionnaireEntity.QuestionnaireResponse>
    }
}
