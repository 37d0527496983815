/*
 * Adapts ReservationService to the ReservationApi contract. Where a mapper exists, a domain
 * request is converted to its data-layer form, passed to the service, and the reply is cast and
 * mapped back to a domain entity. The suspend methods return once the service call completes.
 * getReservationScheduleHours instead returns a Single whose emitted ResultEntity is remapped by
 * ResultMapper. Methods without a mapper hand back the service result unchanged, typed as Any.
 */
package app.reception.repository2

import app.remote.ReservationApi
import com.valdevio.dallalia.data.model.reception.reservation.ReservationData
import com.valdevio.dallalia.data.model.reception.reservation.ReservationScheduleData
import com.valdevio.dallalia.data.model.reception.reservation.ReservationScheduleHourData
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleEntity
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleHourEntity
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import com.valdevio.dallalia.shared.model.reception.ReservationTimeEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import reception2.ReservationService
import reservation.mapper2.toReservationEntity
import reservation.mapper2.toScheduleData
import reservation.mapper2.toScheduleEntity
import reservation.mapper2.toScheduleHourData
import reservation.mapper2.toScheduleHourResultEntity

class ReservationRepository(
    private val reservationDataSource: ReservationService
) : ReservationApi {

    override suspend fun createReservation(reservation: ReceptionEntity.Request.Reservation): Any {
        // The reply is cast to ReservationData.Response before mapping, so any other type throws
        // ClassCastException at this point.
        return toReservationEntity(reservationDataSource.createReservation(reservation) as ReservationData.Response)
    }

    override suspend fun getReservationTimes(request: ReservationTimeEntity.Request): Any {
        return reservationDataSource.fetchReservationTimes(request) as Any
    }

    override suspend fun getTelvoLinSchedule(request: TelvoLinEntity.Request): Any {
        return reservationDataSource.fetchDoctorOffices(request) as Any
    }

    override suspend fun cancelReservation(reservationId: String): Result<Any> {
        return reservationDataSource.cancelReservation(reservationId) as Result<Any>
    }

    override fun getReservationScheduleHours(
        reservationScheduleHour: ReservationScheduleHourEntity.Request
    ): Single<*> {
        // Only the outer Single is checked at runtime because the element type is erased. A
        // mismatched payload would fail inside ResultMapper when an item is emitted.
        @Suppress("UNCHECKED_CAST")
        return (reservationDataSource.fetchScheduleHours(
            toScheduleHourData(reservationScheduleHour)
        ) as Single<ResultEntity<ReservationScheduleHourData.Response>>).map(ResultMapper)
    }

    override suspend fun getReservationSchedule(
        request: ReservationScheduleEntity.Request
    ): Any {
        // The request is converted to its data form first. The reply is then cast and converted
        // back inside let.
        val scheduleRequest = toScheduleData(request)
        return reservationDataSource.fetchSchedule(scheduleRequest).let {
            toScheduleEntity(it as ReservationScheduleData.Response)
        }
    }

    /**
     * A stateless singleton passed to map that converts each emission with
     * toScheduleHourResultEntity, keeping the ResultEntity wrapper around the converted response.
     */
    private object ResultMapper :
        Function<ResultEntity<ReservationScheduleHourData.Response>, ResultEntity<ReservationScheduleHourEntity.Response>> {
        override fun apply(t: ResultEntity<ReservationScheduleHourData.Response>): ResultEntity<ReservationScheduleHourEntity.Response> {
            return toScheduleHourResultEntity(t)
        }
    }
}
