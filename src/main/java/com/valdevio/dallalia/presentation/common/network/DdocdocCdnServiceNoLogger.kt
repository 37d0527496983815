/*
 * Declares Retrofit GETs for static JSON settings files at fixed paths, covering banners,
 * questionnaires, random events and pediatric health data, plus three /v3 endpoints. Most calls
 * take no arguments and send no Authorization header; only getSearchFilter and getServiceTitle add
 * the default token. Most responses decode into a Result wrapper, the pediatric chart and
 * fever-reducer files nest it as Result<Result<PediatricStaticData>>, and the reception messages
 * come back as a raw JsonObject. Because several methods share HomeBanner or PediatricStaticData,
 * changing the mapping of one of those models changes how every file that uses it is read.
 */
package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.app.main.entity.ServiceTitle
import com.valdevio.dallalia.presentation.app.search.filter.entity.SearchFilterResult
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.HomeBanner
import com.valdevio.dallalia.presentation.model.QuestionnaireSurvey
import com.valdevio.dallalia.presentation.model.Result
import com.valdevio.dallalia.presentation.model.event.RandomEvent
import com.valdevio.dallalia.presentation.model.pediatric.PediatricStaticData
import com.valdevio.dallalia.presentation.model.pediatric.temperature.FeverReducer
import com.valdevio.dallalia.presentation.model.result.ReceptionStateMessage
import com.valdevio.dallalia.presentation.model.search.SearchKeyword
import com.google.gson.JsonObject

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Header

interface DdocdocCdnServiceNoLogger {
    /**
     * Returns an untyped Gson JsonObject, so no model class fixes the shape; the caller has to
     * look up the fields itself.
     */
    @GET("/app/reception_messages.json")
    fun getInProgressReceptionMessage(): Single<JsonObject>

    /**
     * Sends no arguments or header; the questionnaire list is decoded into
     * Result<QuestionnaireSurvey>.
     */
    @GET("/ddocdoc-app-settings/questionnaire/questionnaire-list.json")
    fun getQuestionnairSurveyList(): Single<Result<QuestionnaireSurvey>>

    /**
     * Sends no arguments or header; the random event list is decoded into Result<RandomEvent>.
     */
    @GET("/ddocdoc-app-settings/random-event/random-event.json")
    fun getRandomEventList(): Single<Result<RandomEvent>>

    //main banner
    @GET("/ddocdoc-app-settings/app-event-banners/main-event-popup/main-event-popup.json")
    fun getMainBanner(): Single<Result<HomeBanner>>

    //main v2
    @GET("/ddocdoc-app-settings/app-event-banners/main-v2/main-v2.json")
    fun getHomeBanner(): Single<Result<HomeBanner>>

    //ddocdoc promotion
    @GET("/ddocdoc-app-settings/app-event-banners/ddocdoc-promotion/ddocdoc-promotion.json")
    fun getDdocdocPromotionBanners(): Single<Result<HomeBanner>>

    //user-reception-status
    @GET("/ddocdoc-app-settings/app-event-banners/user-reception-status/user-reception-status.json")
    fun getReceiptBannerList(): Single<Result<HomeBanner>>

    /**
     * Decodes straight into ReceptionStateMessage, with no Result wrapper, unlike the banner files
     * around it.
     */
    @GET("/ddocdoc-app-settings/reception-state-description/reception-state-description.json")
    fun getReceiptionStateMessage(): Single<ReceptionStateMessage>

    //reception-complete
    @GET("/ddocdoc-app-settings/app-event-banners/reception-complete/reception-complete.json")
    fun getReceiptCompleteBanners(): Single<Result<HomeBanner>>

    // 성장차트 데이터에 대한 표시 / LMS 그래프 데이터 URL
    @GET("/ddocdoc-app-settings/pediatric-health-information/growth-chart/growth-chart.json")
    fun getGrowthChart(): Single<Result<Result<PediatricStaticData>>>

    /**
     * Uses the same nested type as getGrowthChart, so both the display file and the detail file
     * must match the PediatricStaticData mapping.
     */
    @GET("/ddocdoc-app-settings/pediatric-health-information/growth-chart/growth-detail-chart.json")
    fun getGrowthChartLMS(): Single<Result<Result<PediatricStaticData>>>

    // 해열제 추천 STRING의 정보를 가져오기 위한 JSON
    @GET("/ddocdoc-app-settings/pediatric-health-information/fever-reducer/fever-reducer-type-in-cc.json")
    fun getFeverReducerRecommendList(): Single<Result<Result<PediatricStaticData>>>

    // 해열제 추천 정보 (mg 단위)
    @GET("/ddocdoc-app-settings/pediatric-health-information/fever-reducer/fever-reducer-type-in-mg.json")
    fun getFeverReducerRecommendListInMG(): Single<Result<Result<PediatricStaticData>>>

    // 해열제에 대한 정보를 가져오는 JSON
    @GET("/ddocdoc-app-settings/pediatric-health-information/fever-reducer/fever-reducer.json")
    fun getFeverReducerList(): Single<Result<FeverReducer>>

    /**
     * Decodes into the same Result<HomeBanner> type as the main, promotion and reception banner
     * files.
     */
    @GET("/ddocdoc-app-settings/app-event-banners/hospital-detail/hospital-detail.json")
    fun getHospitalDetailBanner(): Single<Result<HomeBanner>>

    // 앱 종료 배너를 가져오는 JSON
    @GET("/ddocdoc-app-settings/app-event-banners/app-exit/app-exit.json")
    fun getAppExitBanner(): Single<Result<HomeBanner>>

    //get search filter
    @GET("/v3/search-filters")
    fun getSearchFilter(
        @Header("Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<SearchFilterResult>

    //get service titles
    @GET("/v3/service-titles")
    fun getServiceTitle(
        @Header("Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<Result<ServiceTitle>>

    /**
     * Calls a /v3 path like the two methods above but adds no Authorization header.
     */
    @GET("/v3/recommendation-keywords")
    fun getRecommendKeyword(): Single<Result<SearchKeyword>>
}
