/*
 * Declares Retrofit POSTs for event, banner and marketing logs and for registering an advertising
 * ID, each returning a Completable with no response body. The paths start with /api/v1, and the
 * leading slash makes Retrofit resolve them against the base URL's host, ignoring any path on the
 * base URL.
 */
package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.common.network.requestbody.MarketingLog
import com.valdevio.dallalia.presentation.model.AdvertiseId
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.LogBanner
import com.valdevio.dallalia.presentation.model.LogEvent

import io.reactivex.Completable

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface LogService {

    // 이벤트 로깅
    @POST("/api/v1/event")
    fun postLogEvent(@Body logEvent: LogEvent, @Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Completable

    // 베너 노출 로깅
    @POST("/api/v1/banner-analytics/EXPOSURE")
    fun postBannerExposureLog(@Body logBanner: LogBanner, @Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Completable

    // 베너 클릭 로깅
    @POST("/api/v1/banner-analytics/CLICK")
    fun postBannerClickLog(@Body logBanner: LogBanner, @Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Completable

    // 마크팅 셋업 로깅
    @POST("/api/v1/mkt-logs/SETUP")
    fun postSetupMarketingLog(@Body marketingLog: MarketingLog): Completable

    /**
     * Posts the AdvertiseId with the current token header; the setup marketing log above is the
     * only call here sent without one.
     */
    @POST("/api/v1/ad-tracking-ids")
    fun registerAdvertiseId(@Body advertiseId: AdvertiseId, @Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Completable
}
