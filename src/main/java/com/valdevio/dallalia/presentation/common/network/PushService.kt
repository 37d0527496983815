/*
 * Declares the Retrofit endpoints for push notifications: a per-receipt allow flag, user
 * subscription settings that are read and written with the same DdocdocSetting type, advertising
 * consent, FCM token registration and open counting. Every call except getDdocdocPushSetting
 * returns Completable, so each reports only success or failure. Every Authorization header
 * defaults to DdocDocToken.getTokenHeader().
 */
package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.common.network.requestbody.AllowedADPush
import com.valdevio.dallalia.presentation.common.network.requestbody.PushOpenCount
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.DdocdocSetting
import com.valdevio.dallalia.presentation.model.SubscribeToken

import io.reactivex.Completable
import io.reactivex.Single

import app.global.AppGlobals

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * putAllowedADPush puts the stored FCM token (FCM_REG_ID) in the path, separate from the Authorization
 * token. Both are read at call time.
 */
interface PushService {
    /**
     * The Boolean is written into the path through its string form, so allowing receipt R123
     * requests /v2/receipts/R123/pushAllowed/true. The parameter is named reservationId but fills
     * the receiptId segment.
     */
    @PUT("/v2/receipts/{receiptId}/pushAllowed/{isPushAllowed}")
    fun putPushAllowed(
        @Path("receiptId") reservationId: String,
        @Path("isPushAllowed") allowed: Boolean,
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Completable

    // 푸시 수신 설정
    @PUT("/v2/push/user-subscription")
    fun putDdocdocPushSetting(
        @Body ddocdocSetting: DdocdocSetting,
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Completable

    // 푸시 설정 가져오기
    @GET("/v2/push/user-subscription")
    fun getDdocdocPushSetting(
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Single<DdocdocSetting>

    // 광고 푸시 수신 설정
    @PUT("/v2/push/subscription/{token}")
    fun putAllowedADPush(
        @Body allowedAdPush: AllowedADPush,
        @Path("token") path: String = AppGlobals.pref.getString("FCM_REG_ID", null).orEmpty(),
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Completable

    // FCM Token 등록
    @POST("/v2/push/subscription")
    fun registerFCMId(
        @Body subscribeToken: SubscribeToken,
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Completable

    /**
     * The body defaults to a new PushOpenCount("android") on each call, so callers usually pass
     * only the pushId.
     */
    @POST("/v2/push/{pushId}/open")
    fun postPushOpenCount(
        @Path("pushId") pushId: String,
        @Body pushOpenCount: PushOpenCount = PushOpenCount("android"),
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Completable
}
