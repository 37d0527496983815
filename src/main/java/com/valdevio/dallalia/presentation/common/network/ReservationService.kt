/*
 * Declares the Retrofit endpoints for hospital reservations, each returning an RxJava Single, or a
 * Completable where only success or failure is reported and any response body is ignored. The
 * endpoints cover the treatment list for a hospital and schedule lookups by hospital and unit.
 * getScheduleWithStaff takes a startDate and endDate range, and the scheduleTime calls take a
 * single date. A reservation is created by postReservation with a ReservationBody. The user's
 * bookings are read from /v2/reservations/inProgress and /v2/reservations/finished.
 * deleteReservation removes a booking with an HTTP DELETE, unlike ReceiptService, which cancels a
 * receipt with a POST to a retract path.
 */
package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.enumeration.LorraLorType
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.ResponseResult
import com.valdevio.dallalia.presentation.model.Result
import com.valdevio.dallalia.presentation.model.ScheduleTime
import com.valdevio.dallalia.presentation.model.reception.receipt.ReservationTelvoLinResult
import com.valdevio.dallalia.presentation.model.reception.reservation.Reservation
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationBody
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationResult
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTimeLine

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * getScheduleTime and getDoctorSymptomScheduleTime call the same scheduleTime URL but parse into
 * different types, Result<ScheduleTime> and Result<ReservationTimeLine>. Only the second adds an
 * optional symptom, and neither sends an Authorization header. Null optional queries such as way,
 * symptom, skip or limit are dropped from the URL, so the server receives no value for them.
 * Paging is by offset: getMyReservationList(skip = 10) requests
 * ?searchType=reservation&skip=10&limit=10, which is the second page of ten. The searchType
 * "reservation" is the only thing separating this list from ReceiptService.getInProgressReceipts
 * on the same URL. getMyMedicalHistoryList pages the same way but sends no searchType.
 */
interface ReservationService {

    /**
     * 예약 진료과 조회
     * @param id string
     * @param type LorraLorType?
     */
    @GET("/v3/treatments/{hospitalId}/reservation")
    fun getReservationTelvoLinList(
        @Path("hospitalId") id : String,
        @Query("way") type: LorraLorType? = null,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<ReservationTelvoLinResult>

    /**
     * 스케줄 타임 조회
     * @param hospitalId String
     * @param unitId String
     * @param date 원하는 날짜
     */
    @GET("/v2/reservations/treatment/{hospitalId}/scheduleTime/{unitId}")
    fun getScheduleTime(
        @Path("hospitalId") hospitalId : String,
        @Path("unitId") unitId : String,
        @Query("date") date: String
    ): Single<Result<ScheduleTime>>

    /**
    name : getScheduleWithStaff
    description : 스케줄 가져오기
     **/
    @GET("/v2/reservations/treatment/{hospitalId}/schedule/{unitId}")
    fun getScheduleWithStaff(
        @Path("hospitalId") hospitalId : String,
        @Path("unitId") unitId : String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("symptom") symptom: String? = null,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<ReservationResult>

    /**
    name : getDoctorSymptomScheduleTime
    description : 증상으로 발전된 스케줄 가져오기
     **/
    @GET("/v2/reservations/treatment/{hospitalId}/scheduleTime/{unitId}")
    fun getDoctorSymptomScheduleTime(
        @Path("hospitalId") hospitalId : String,
        @Path("unitId") unitId : String,
        @Query("date") date: String,
        @Query("symptom") symptom: String? = null
    ): Single<Result<ReservationTimeLine>>

    /**
     * 예약 post
     * @param body Body
     * @param token 토큰
     */
    @POST("/v2/reservations")
    fun postReservation(
        @Body body: ReservationBody,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<ResponseResult>

    /**
     * 예약 진행 중 리스트
     * @param skip
     * @param limit
     * @param token
     */
    @GET("/v2/reservations/inProgress")
    fun getMyReservationList(
        @Query("searchType") type: String = "reservation",
        @Query("skip") skip: Int? = 0,
        @Query("limit") limit: Int? = 10,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<Result<Reservation>>

    /**
     * 예약 진행 중 디테일
     * @param receptionId String
     * @param token
     */
    @GET("/v2/reservations/inProgress/{receptionId}")
    fun getMyReservationDetail(
        @Path("receptionId") receptionId : String,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<Result<Reservation>>

    /**
     * 예약 취소하기
     * @param reservationId String
     * @param token
     */
    @DELETE("/v2/reservations/{reservationId}")
    fun deleteReservation(
        @Path("reservationId") reservationId : String,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ): Completable

    /**
     * 내 진료 이력 조회
     * @param skip 0
     * @param limit 10
     * @param token
     */
    @GET("/v2/reservations/finished")
    fun getMyMedicalHistoryList(
        @Query("skip") skip: Int? = 0,
        @Query("limit") limit: Int? = 10,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<Result<Reservation>>

}
