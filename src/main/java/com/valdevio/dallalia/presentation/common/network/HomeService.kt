/*
 * Declares two Retrofit calls: a version lookup that sends the version string as a query parameter
 * without an Authorization header, and a region list fetched in one authorised request with no
 * parameters.
 */
package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.app.search.region.model.RegionList
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.Version

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface HomeService {

    @GET("/v2/version")
    fun getCurrentVersion(@Query("version") version: String): Single<Version>

    @GET("/v3/search/bcode-region")
    fun getSearchRegion(@Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Single<RegionList>
}
