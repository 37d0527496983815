/*
 * Declares one Retrofit GET that sends latitude and longitude as string query values and emits the
 * reverse-geocode result wrapped in DMapResult, with no Authorization header.
 */
package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.model.DGeoCode
import com.valdevio.dallalia.presentation.model.DMapResult

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface DDocDocMapService {
    @GET("/v2/search/reverse")
    fun getReverseGeoCode(
        @Query("lat") lat: String,
        @Query("lon") lon: String
    ): Single<DMapResult<DGeoCode>>
}
