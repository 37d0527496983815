/*
 * Fetches medical questionnaires and their answers, submits or updates answers, and checks
 * availability. Every call except the availability check returns an RxJava Single, which runs only
 * when subscribed.
 */
package app.remote.api

import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireEntity
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface QuestionnaireApi {

    /**
     * Reading an answer takes the answer id in the path plus receiptType as a query. It yields the
     * same detail model as fetching a blank questionnaire.
     */
    @GET("/v2/medical-questionnaire/answer/{questionnaireAnswerId}")
    fun getQuestionnaireAnswer(
        @Path("questionnaireAnswerId") questionnaireAnswerId: String,
        @Query("receiptType") receiptType: String
    ): Single<QuestionnaireEntity.QuestionnaireDetailResponse>

    @GET("/v2/medical-questionnaire/{questionnaireId}")
    fun getQuestionnaire(@Path("questionnaireId") id: String): Single<QuestionnaireEntity.QuestionnaireDetailResponse>

    /**
     * Updating sends PUT to an existing answer id, while the first submission POSTs to the
     * collection without one.
     */
    @PUT("/v2/medical-questionnaire/answer/{questionnaireAnswerId}")
    fun updateQuestionnaireAnswer(
        @Path("questionnaireAnswerId") questionnaireAnswerId: String,
        @Body body: QuestionnaireEntity.QuestionnaireBody
    ): Single<QuestionnaireEntity.QuestionnaireResponse>

    @POST("/v2/medical-questionnaire/answer")
    fun submitQuestionnaireAnswer(@Body body: QuestionnaireEntity.QuestionnaireBody): Single<QuestionnaireEntity.QuestionnaireResponse>

    /**
     * Each map entry is sent as one query parameter.
     */
    @GET("/v2/medical-questionnaire/availability")
    suspend fun getQuestionnaireAvailability(@QueryMap questionnaireAvailableQueryMap: Map<String, String>): QuestionnaireEntity.AvailableResponse

}
