package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 인증 관련 서비스
 *
 */
interface AuthService {

    // 인증 토큰 refresh
    @POST("/v3/auth/refresh")
    fun postAuthRefresh(
        @Header("Authorization") header: String = DdocDocToken.refreshTokenHeader
    ): Single<DdocdocAuthToken.Response>
}
