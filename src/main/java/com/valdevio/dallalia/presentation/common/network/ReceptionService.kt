package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.inspection.InspectionReservation
import com.valdevio.dallalia.presentation.model.inspection.InspectionSelect
import com.valdevio.dallalia.presentation.model.medical_record.InProgressReception
import com.valdevio.dallalia.presentation.common.network.requestbody.ChangeUntactVideoState

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * 셀프접수 관련 서비스
 */
interface ReceptionService {

    // 수검 선택 목록 조회
    @GET("/v3/inspections")
    fun getInspections(
        @Header("Authorization") header: String = DdocDocToken.tokenHeader
    ): Single<InspectionSelect.Response>

    // 수검 예약 현황 조회
    @GET("/v3/inspections/{inspectionId}/reservations")
    fun getInspectionReservation(
        @Path("inspectionId") inspectionId: String
    ): Single<InspectionReservation.Response>

    // 셀프접수 상세 정보 조회
    @GET("/v3/receptions/{receptionId}")
    fun getInProgressReceptionDetail(
        @Path("receptionId") receptionId: String,
        @Header("Authorization") header: String = DdocDocToken.tokenHeader
    ): Single<InProgressReception>

    // 비대면 진료 화상 상태 변경 (UntactViewModel, CallDenyDialog)
    @PUT("/v3/video-calls/{callId}")
    fun putChangeReceptionUntactState(
        @Path("callId") callId: String,
        @Body body: ChangeUntactVideoState,
        @Header("Authorization") header: String = DdocDocToken.tokenHeader
    ): Completable

}
