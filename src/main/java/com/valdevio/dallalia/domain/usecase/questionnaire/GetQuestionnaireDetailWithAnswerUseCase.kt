/*
 * Fetches a questionnaire detail for a stored answer, chosen by answer id and receipt type, as a
 * Single typed as a detail response.
 */
package com.valdevio.dallalia.domain.usecase.questionnaire

import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireEntity
import io.reactivex.rxjava3.core.Single
import questionnaire.QuestionnaireRepository

class GetQuestionnaireDetailWithAnswerUseCase(private val questionnaireRepository: QuestionnaireRepository) {
    operator fun invoke(answerId: String, receiptType: String): Single<QuestionnaireEntity.QuestionnaireDetailResponse> {
        // The element type is erased, so this cast checks only that the returned object is a
        // Single.
        return questionnaireRepository.getQuestionnaireAnswer(answerId, receiptType) as Single<QuestionnaireEntity.QuestionnaireDetailResponse>
    }
}
