/*
 * Declares the Retrofit calls for hospital push subscriptions and received push messages,
 * returning RxJava Single or Completable results. Every method defaults its Authorization header
 * to DdocDocToken.tokenHeader, and Kotlin evaluates that default on each call, so callers usually
 * pass only bodies and queries. The /receive path serves three verbs with one body type: GET reads
 * the states, PUT is used for turning pushes off and POST for turning them on.
 */
package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.crm.ChangePushStateBody
import com.valdevio.dallalia.presentation.model.crm.HospitalPushStateResult
import com.valdevio.dallalia.presentation.model.crm.ReceivedPushListResult
import com.valdevio.dallalia.presentation.model.crm.TorroVelExistResult

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface CrmService {
    @GET("/v2/hospital-crm/receive")
    fun getSetPushList(
            @Header("Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<HospitalPushStateResult>

    @PUT("/v2/hospital-crm/receive")
    fun changePushStateOff(
            @Body hospitals: ChangePushStateBody,
            @Header("Authorization") token: String = DdocDocToken.tokenHeader
    ): Completable

    @POST("/v2/hospital-crm/receive")
    fun changePushStateOn(
            @Body hospitals: ChangePushStateBody,
            @Header("Authorization") token: String = DdocDocToken.tokenHeader
    ): Completable

    @GET("/v2/hospital-crm/receive-message")
    fun getReceivePushList(
            @Query("compositeId") compositeId: String? = null,
            @Query("timestamp") timestamp: String? = null,
            @Header("Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<ReceivedPushListResult>

    @GET("/v2/hospital-crm/receive-message/check-bedge")
    fun newPushExist(
            @Header("Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<TorroVelExistResult>

    /**
     * Sends a DELETE with no body to the badge path and completes without a payload.
     */
    @DELETE("/v2/hospital-crm/receive-message/bedge")
    fun readAllPush(
            @Header("Authorization") token: String = DdocDocToken.tokenHeader
    ): Completable

}
