/*
 * Fetches one questionnaire's detail by id and passes the repository's Single through, typed as a
 * detail response.
 */
package com.valdevio.dallalia.domain.usecase.questionnaire

import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireEntity
import io.reactivex.rxjava3.core.Single
import questionnaire.QuestionnaireRepository

class GetQuestionnaireDetailUseCase(private val questionnaireRepository: QuestionnaireRepository) {
    operator fun invoke(id: String): Single<QuestionnaireEntity.QuestionnaireDetailResponse> {
        // The cast runs when invoke is called, not on subscribe, so a mismatch throws here rather
        // than reaching onError.
        return questionnaireRepository.getQuestionnaire(id) as Single<QuestionnaireEntity.QuestionnaireDetailResponse>
    }
}
