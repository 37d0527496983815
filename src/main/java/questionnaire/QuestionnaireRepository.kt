package questionnaire

import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireAvailableQueryParam
import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireEntity
import io.reactivex.rxjava3.core.Single

/**
 * Pre-visit questionnaires: a questionnaire, its saved answer, sending and updating the answer,
 * and which questionnaires a hospital offers. The answers come untyped from the remote source, so
 * callers cast them.
 */
interface QuestionnaireRepository {
    fun getQuestionnaireAnswer(questionnaireAnswerId: String, userId: String?): Single<*>
    fun getQuestionnaire(id: String): Single<*>
    fun updateQuestionnaireAnswer(questionnaireAnswerId: String, body: QuestionnaireEntity.QuestionnaireBody): Single<*>
    fun submitQuestionnaire(body: QuestionnaireEntity.QuestionnaireBody): Single<*>
    suspend fun getAvailableQuestionnaires(param: QuestionnaireAvailableQueryParam?): Any?
}
