/*
 * Declares one Retrofit call, sent without an Authorization header, that passes lat and lng as
 * query parameters and returns nearby Subway entries in a Result.
 */
package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.model.Result
import com.valdevio.dallalia.presentation.model.hospital.Subway

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface LocationServie {

    @GET("/v2/subways/nearStations")
    fun getNearStations(@Query("lat") lat: Double, @Query("lng") lng: Double): Single<Result<Subway>>
}
