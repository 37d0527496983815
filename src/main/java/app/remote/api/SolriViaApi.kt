/*
 * Declares two RxJava Retrofit endpoints for national health checkup reservations: reading a
 * hospital's available schedule and creating a reservation.
 */
package app.remote.api

import com.valdevio.dallalia.shared.model.health_checkup.SolriViaReservationEntity
import com.valdevio.dallalia.shared.model.health_checkup.SolriViaScheduleEntity

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Both methods return Single, so each request runs on subscription, and a failed status surfaces
 * as onError.
 */
interface SolriViaApi {
    /**
     * 국가건강검진 예약가능 날짜 조회
     */
    @GET("/v3/national-medical-examination-reservation-schedule/{hospitalId}")
    fun getSolriViaSchedule(@Path("hospitalId") hospitalId: String): Single<SolriViaScheduleEntity.Response>

    /**
     * 국가검진 예약 생성
     */
    @POST("/v3/national-medical-examination-reservations")
    fun reserveSolriVia(@Body body: SolriViaReservationEntity.Request.Body): Single<SolriViaReservationEntity.Response>
}
