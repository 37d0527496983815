package app.questionnaire2

import app.remote.api.QuestionnaireApi
import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireAvailableQueryParam
import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireEntity
import io.reactivex.rxjava3.core.Single

/**
 * The questionnaire calls of QuestionnaireRepositoryImpl, each one call of the questionnaire API: an answer
 * (by its id, with the receipt type), a questionnaire, updating or creating an answer, and the availability.
 */
class QuestionnaireRemoteDataSource(private val api: QuestionnaireApi) : QuestionnaireRepository {
    override fun loadQuestionnaires(category: String, abuseLevel: String): Single<*> =
        api.getQuestionnaireAnswer(category, abuseLevel)

    override fun getQuestionnaire(painAreaCode: String): Single<*> = api.getQuestionnaire(painAreaCode)

    override fun submitAnswers(questionnaireId: String, body: QuestionnaireEntity.QuestionnaireBody): Single<*> =
        api.updateQuestionnaireAnswer(questionnaireId, body)

    override fun createQuestionnaire(body: QuestionnaireEntity.QuestionnaireBody): Single<*> =
        api.submitQuestionnaireAnswer(body)

    override suspend fun fetchAvailable(param: QuestionnaireAvailableQueryParam): Any =
        api.getQuestionnaireAvailability(param.createQueryMap())
}
