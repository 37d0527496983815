/*
 * Declares a Retrofit interface that also implements LogRepository, so each repository logging
 * call is sent as a POST. The calls cover banner exposure, banner clicks, events and
 * recommended-hospital clicks.
 */
package app.remote.api

import com.valdevio.dallalia.shared.model.log.LogBannerEntity
import com.valdevio.dallalia.shared.model.log.LogEventEntity
import com.valdevio.dallalia.shared.model.log.RecommendClickEntity

import app.log2.LogRepository
import io.reactivex.rxjava3.core.Completable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The three suspend methods return Response<Unit>, so a failed status does not throw, and callers
 * must check it themselves. sendRecommendClick returns a Completable that sends only when
 * subscribed. These paths start with /api/v1, unlike the other API interfaces here.
 */
interface LogApi : LogRepository {
    /**
     * 배너 광고 노출 로그
     */
    @POST("/api/v1/banner-analytics/EXPOSURE")
    override suspend fun sendBannerLog(@Body body: LogBannerEntity.Request): Response<Unit>

    /**
     * 배너 광고 클릭 로그
     */
    @POST("/api/v1/banner-analytics/CLICK")
    override suspend fun sendBannerClickLog(@Body body: LogBannerEntity.Request): Response<Unit>

    /**
     * 이벤트 로그
     */
    @POST("/api/v1/event")
    override suspend fun sendEventLog(@Body body: LogEventEntity.Request): Response<Unit>

    /**
     * 추천 병원 클릭 로그
     */
    @POST("/api/v1/searches/recommendation-hospital/click")
    override fun sendRecommendClick(@Body body: RecommendClickEntity.Body): Completable

}
