/*
 * Implements the domain QuestionnaireRepository by passing each call straight to the remote data
 * source under a different method name, with no mapping or caching. The Rx methods return an
 * untyped Single<*>, so callers must cast what it emits. The available-questionnaires lookup is a
 * suspend function instead.
 */
package app.questionnaire

import app.questionnaire.domain.QuestionnaireRepository
import app.questionnaire2.QuestionnaireRepository as QuestionnaireRemoteDataSource
import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireAvailableQueryParam
import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireEntity
import io.reactivex.rxjava3.core.Single

class QuestionnaireRepositoryImpl(
    private val remoteDataSource: QuestionnaireRemoteDataSource,
) : QuestionnaireRepository {
    /**
     * A null userId is forwarded unchanged.
     */
    override fun getQuestionnaireAnswer(questionnaireAnswerId: String, userId: String?): Single<*> = remoteDataSource.loadQuestionnaires(
        questionnaireAnswerId,
        userId,
    )

    override fun getQuestionnaire(id: String): Single<*> = remoteDataSource.getQuestionnaire(id)

    override fun updateQuestionnaireAnswer(questionnaireAnswerId: String, body: QuestionnaireEntity.QuestionnaireBody): Single<*> = remoteDataSource.submitAnswers(
        questionnaireAnswerId,
        body,
    )

    override fun submitQuestionnaire(
        body: QuestionnaireEntity.QuestionnaireBody,
    ): Single<*> = remoteDataSource.createQuestionnaire(body)

    /**
     * The nullable param is passed as is, and the return type is inferred from fetchAvailable.
     */
    override suspend fun getAvailableQuestionnaires(param: QuestionnaireAvailableQueryParam?) = remoteDataSource.fetchAvailable(param)
}
