/*
 * Declares one reverse-geocoding GET in which every parameter except latLng has a default, so a
 * call can name only latLng, which is sent as coords; request then defaults to coordsToaddr and
 * output to json.
 */
package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.model.GeoCode
import com.valdevio.dallalia.shared.model.address.NaverResult

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface NaverService {

    @GET("/map-reversegeocode/v2/gc")
    fun getReverseGeoCode(@Header("X-NCP-APIGW-API-KEY-ID") clientID:String = "YOUR_NAVER_CLIENT_ID", @Header("X-NCP-APIGW-API-KEY") clientSecret:String = "YOUR_NAVER_CLIENT_SECRET", @Query("coords") latLng:String, @Query("request") request:String = "coordsToaddr", @Query("output") output:String = "json"): Single<NaverResult<GeoCode>>
}
