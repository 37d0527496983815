/*
 * Declares the Retrofit endpoints for the medical questionnaire under /v2/medical-questionnaire,
 * each returning an RxJava Single that emits one parsed body or an error. Questionnaires can be
 * read in three ways: by hospital with an optional unit and receipt type, by questionnaire id, or
 * by an existing answer id. All three reads parse into QuestionnaireResult. An availability check
 * parses into QuestionnaireAvailableResult, and the writes parse into QuestionnaireResponse.
 * Answers are created by a POST to /answer and replaced by a PUT to
 * /answer/{questionnaireAnswerId}, the same id path that getQuestionnaireDetailAndAnswer reads.
 */
package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.common.network.requestbody.QuestionnaireBody
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.result.QuestionnaireAvailableResult
import com.valdevio.dallalia.presentation.model.result.QuestionnaireResponse
import com.valdevio.dallalia.presentation.model.result.QuestionnaireResult

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface QuestionnaireService {


    /**
    name : getQuestionnaireDetail
    description : 샘문진 가져오기
     **/
    @GET("/v2/medical-questionnaire/hospital/{hospitalId}")
    fun getQuestionnaireDetail(
        @Path("hospitalId") hospitalId : String,
        @Query("unitKey") unitId : String?,
        @Query("receiptType") receptionType : HospitalMedicalType?,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<QuestionnaireResult>

    /**
    name : getQuestionnaireDetailAndAnswer
    description : 수정시 예진표 가져오기
     **/
    @GET("/v2/medical-questionnaire/answer/{questionnaireAnswerId}")
    fun getQuestionnaireDetailAndAnswer(
        @Path("questionnaireAnswerId") questionnaireAnswerId : String,
        @Query("receiptType") receptionType : HospitalMedicalType?,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<QuestionnaireResult>

    /**
    name : getQuestionnaireDetailWithId
    description : 예약일 때 가져오기
     **/
    @GET("/v2/medical-questionnaire/{questionnaireId}")
    fun getQuestionnaireDetailWithId(
        @Path("questionnaireId") id : String,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<QuestionnaireResult>

    /**
    name : getQuestionnaireAvailable
    description : 샘문진 사용할 수 있는 지 체크
     **/
    @GET("/v2/medical-questionnaire/availability")
    fun getQuestionnaireAvailable(
        @Query("hospitalId") id : String,
        @Query("useMedicalQuestionnaire") isUse: Boolean,
        @Query("unitKey") unitKey: String,
        @Query("receiptType") receiptType: String,
        @Query("userId") userId: String,
        @Query("familyMemberId") memberId: String,
        @Query("age") age: Int,
        @Query("reservationDate") date: String,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<QuestionnaireAvailableResult>

    /**
    name : getQuestionnaireAvailable
    description : 샘문진 사용할 수 있는 지 체크
     **/
    @GET("/v2/medical-questionnaire/availability")
    fun getQuestionnaireAvailable(
        @Query("hospitalId") id : String,
        @Query("useMedicalQuestionnaire") isUse: Boolean,
        @Query("unitKey") unitKey: String,
        @Query("receiptType") receiptType: String,
        @Query("userId") userId: String,
        @Query("familyMemberId") memberId: String,
        @Query("symptomCategoryId") symptomCategoryId: String,
        @Query("age") age: Int,
        @Query("reservationDate") date: String,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<QuestionnaireAvailableResult>

    /**
    name : postQuestionnaire
    description : 샘 문진 post
     **/
    @POST("/v2/medical-questionnaire/answer")
    fun postQuestionnaire(
        @Body body: QuestionnaireBody,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<QuestionnaireResponse>


    /**
    name : putQuestionnaire
    description : 샘 문진 put
     **/
    @PUT("/v2/medical-questionnaire/answer/{questionnaireAnswerId}")
    fun putQuestionnaire(
        @Path("questionnaireAnswerId") id : String,
        @Body body: QuestionnaireBody,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<QuestionnaireResponse>

}
