/*
 * Declares one authenticated Retrofit GET that fills userId and familyMemberId into the path and
 * returns the raw RecentGrowth body.
 */
package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.pediatric.growth.RecentGrowth

import io.reactivex.rxjava3.core.Single

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/**
 * Unlike HospitalService, the response here is not wrapped in Result; Authorization defaults to
 * DdocDocToken.tokenHeader.
 */
interface PediatricService {

    // 최근 성장 값 조회
    @GET("/v2/pediatric-health-information/user/{userId}/family-member/{familyMemberId}/recent-growth")
    fun getPediatricRecentGrowth(
        @Path("userId") userId: String,
        @Path("familyMemberId") familyMemberId: String,
        @Header("Authorization") header: String = DdocDocToken.tokenHeader
    ): Single<RecentGrowth>

}
