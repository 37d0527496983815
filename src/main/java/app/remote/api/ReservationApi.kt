/*
 * Creates and deletes reservations and reads what can be booked: available dates in a range, time
 * slots on a date, and a hospital's reservation treatment options for a given way. Dates and
 * symptom are sent as plain query strings, so callers fix their format and nothing here checks it.
 */
package app.remote.api

import com.valdevio.dallalia.remote.network.model.reception.reservation.ReservationRemote
import com.valdevio.dallalia.remote.network.model.reception.reservation.ReservationScheduleHourRemote
import com.valdevio.dallalia.remote.network.model.reception.reservation.ReservationScheduleRemote
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import com.valdevio.dallalia.shared.model.reception.ReservationTimeEntity
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * getReservationScheduleTime and getReservationTimeSlots call the same scheduleTime path with the
 * same hospital, unit, date and symptom. The first is an RxJava Single wrapping a ResultEntity of
 * hour models. The second is a suspend call that also sends full and parses the result into
 * ReservationTimeEntity. Any change to that endpoint affects both. Creation returns the
 * reservation remote model, while deletion returns Unit and reports failure only by throwing.
 */
interface ReservationApi {

    /**
     * 진료 예약 생성 v2
     */
    @POST("/v2/reservations")
    suspend fun createReservation(@Body body: ReceptionEntity.Request.Reservation): ReservationRemote.Response

    /**
     * 진료 예약 가능 일(날짜) 조회 v2
     */
    @GET("/v2/reservations/treatment/{hospitalId}/schedule/{unitId}")
    suspend fun getReservationSchedule(
        @Path("hospitalId") hospitalId: String,
        @Path("unitId") unitId: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("symptom") symptom: String
    ): ReservationScheduleRemote.Response

    /**
     * 접수 > 예약 시간 조회 v2
     */
    @GET("/v2/reservations/treatment/{hospitalId}/scheduleTime/{unitId}")
    fun getReservationScheduleTime(
        @Path("hospitalId") hospitalId: String,
        @Path("unitId") unitId: String,
        @Query("date") date: String,
        @Query("symptom") symptom: String
    ): Single<ResultEntity<ReservationScheduleHourRemote.Response>>

    /**
     * 접수 > 예약 정보
     */
    @GET("/v3/treatments/{hospitalId}/reservation")
    suspend fun getReservationTreatment(
        @Path("hospitalId") id: String,
        @Query("way") way: String
    ): TelvoLinEntity.Response<TelvoLinEntity.Response.Item.Reservation>

    /**
     * 진료 예약 삭제
     */
    @DELETE("/v2/reservations/{reservationId}")
    suspend fun deleteReservation(@Path("reservationId") reservationId: String)

    /**
     * 접수 > 예약시간 조회
     */
    @GET("/v2/reservations/treatment/{hospitalId}/scheduleTime/{unitId}")
    suspend fun getReservationTimeSlots(
        @Path("hospitalId") hospitalId: String,
        @Path("unitId") unitId: String,
        @Query("date") date: String,
        @Query("symptom") symptom: String,
        @Query("full") full: Boolean,
    ): ReservationTimeEntity.Response
}
