/*
 * Fetches reservation penalty history for one type, with the Authorization header defaulting to
 * the current token on each call.
 */
package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.PenaltyHistory

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * The type value is appended as ?type=... after the trailing slash, which stays part of the
 * request path.
 */
interface PenaltyService {

    // 예약 패널티 내역 조회
    @GET("/v3/hospital-reservation-penalties/status/")
    fun getPenaltyHistory(
        @Query("type") type: String,
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Single<PenaltyHistory>

}
