/*
 * Retrofit GET endpoints for fixed JSON settings files, each returning a Single of Result. No
 * Authorization header is sent with any of them.
 */
package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.model.HomeBanner
import com.valdevio.dallalia.presentation.model.QuestionnaireSurvey
import com.valdevio.dallalia.presentation.model.Result

import io.reactivex.rxjava3.core.Single

import retrofit2.http.GET

interface DdocdocCdnService {

    @GET("/ddocdoc-app-settings/questionnaire/questionnaire-list.json")
    fun getQuestionnairSurveyList(): Single<Result<QuestionnaireSurvey>>

    /**
     * Shares the HomeBanner model with getMainBanner; only the file path differs.
     */
    @GET("/ddocdoc-app-settings/app-event-banners/app-exit/app-exit.json")
    fun getAppExitBanner(): Single<Result<HomeBanner>>

    @GET("/ddocdoc-app-settings/app-event-banners/main-event-popup/main-event-popup.json")
    fun getMainBanner(): Single<Result<HomeBanner>>

}
