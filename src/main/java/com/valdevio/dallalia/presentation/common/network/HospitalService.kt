package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.Hospital
import com.valdevio.dallalia.presentation.model.InfantExamination
import com.valdevio.dallalia.presentation.model.Result

import io.reactivex.rxjava3.core.Single

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 병원 검색 서비스
 */
interface HospitalService {

    // 지도기반 병원 정보
    @GET("/v3/search/map/hospitals")
    fun getHospitalsFromMap(
        @QueryMap queryMap: Map<String, String>,
        @Header("Authorization") header: String = DdocDocToken.tokenHeader
    ): Single<Result<Hospital>>

    // 유아 검진 상태 조회
    @GET("/v2/examination-infant/state-by-type/{familyMemberId}")
    fun getInfantExaminationState(
        @Path("familyMemberId") familyMemberId: String,
        @Query("receipt") reservationId: String,
        @Header("Authorization") header: String = DdocDocToken.tokenHeader
    ): Single<Result<InfantExamination>>

}
