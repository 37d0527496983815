/*
 * Declares the Retrofit endpoints for prescriptions: listing, per-medicine and whole-prescription
 * detail, alarm updates, deletion, upload, a check by publish number and hospital, consent, policy
 * text and a sensitive-word list. Each Authorization header defaults to
 * DdocDocToken.getTokenHeader(), which is evaluated on every call. Calls returning Completable
 * report only completion or an error, such as a non-2xx status, so any server answer they carry is
 * lost.
 */
package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.common.network.requestbody.AlarmBody
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.Medicine
import com.valdevio.dallalia.presentation.model.Policy
import com.valdevio.dallalia.presentation.model.Result
import com.valdevio.dallalia.presentation.model.SensitiveWord
import com.valdevio.dallalia.presentation.model.prescription.Alarm
import com.valdevio.dallalia.presentation.model.prescription.Prescription
import com.google.gson.JsonObject

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface PrescriptionService {

    /**
     * The alarmState and familyId parameters are always sent, and paramsMap appends further query
     * pairs after them, so a key that repeats one of the two is sent twice rather than replaced.
     */
    @GET("/v2/prescriptions")
    fun getPrescriptionList(
        @Query("alarmState") alarmState: String,
        @Query("familyId") familyId: String,
        @QueryMap paramsMap: Map<String, String>,
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Single<Result<Prescription>>

    /**
     * Returns one bare Medicine, whereas getPrescriptionDetail's /whole path returns Medicine
     * items wrapped in Result.
     */
    @GET("/v2/prescriptions/{prescriptionId}/{ppCode}")
    fun getMedicineDetail(
        @Path("prescriptionId") prescriptionId: String,
        @Path("ppCode") ppCode: String,
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Single<Medicine>

    /**
     * Unlike the other writes here, this call responds with an Alarm body instead of completing
     * empty.
     */
    @PUT("/v2/prescriptions/{prescriptionId}/alarm")
    fun putPrescriptionAlarm(
        @Path("prescriptionId") prescriptionId: String,
        @Body body: AlarmBody,
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Single<Alarm>

    @DELETE("/v2/prescriptions/{prescriptionId}")
    fun deletePrescriptionDetail(
        @Path("prescriptionId") prescriptionId: String,
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Completable

    @GET("/v2/prescriptions/{prescriptionId}/whole")
    fun getPrescriptionDetail(
        @Path("prescriptionId") prescriptionId: String,
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Single<Result<Medicine>>

    /**
     * The configured converter turns the whole Prescription object into the request body, and any
     * response body is discarded.
     */
    @POST("/v2/prescriptions")
    fun postPrescription(
        @Body prescription: Prescription,
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Completable

    @GET("/v2/policies/latest/{policyType}")
    fun getPrescriptionPolicy(
        @Path("policyType") policyType: String,
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Single<Policy>

    /**
     * Both query values are required, and callers learn the outcome only from completion versus
     * error.
     */
    @GET("/v2/prescriptions/check")
    fun getCheckPrescription(
        @Query("publishNumber") publishNumber: String,
        @Query("hospitalId") hospitalId: String,
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Completable

    /**
     * Takes an untyped JsonObject, so the caller builds the shape of the body instead of a fixed
     * class.
     */
    @POST("/v2/prescriptions/agreement")
    fun postPrescriptionAgreement(
        @Body contents: JsonObject,
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Completable

    @GET("/v2/prescriptions/sensitive-word")
    fun getSensitiveWord(
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Single<Result<SensitiveWord>>

}
