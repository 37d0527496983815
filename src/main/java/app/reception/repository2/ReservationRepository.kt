package app.reception.repository2

import app.remote.ReservationApi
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
        // Only this call converts its result to an entity. The other suspend calls return the data
        // source result as is.
        return reservationDataSource.createReservation(reservation).toReservationEntity()
    }

    override suspend fun getReservationTimes(request: ReservationTimeEntity.Request): Any {
        return reservationDataSource.fetchReservationTimes(request)
    }

    override suspend fun getTelvoLinSchedule(request: TelvoLinEntity.Request): Any {
        return reservationDataSource.fetchDoctorOffices(request)
    }

    override suspend fun cancelReservation(reservationId: String): Result<Any> {
        return reservationDataSource.cancelReservation(reservationId)
    }

    override fun getReservationScheduleHours(
        reservationScheduleHour: ReservationScheduleHourEntity.Request
    ): Single<ResultEntity> {
        // The request is turned into its data form before the call. Each emitted result then goes
        // through ResultMapper.
        return reservationDataSource.fetchScheduleHours(
            reservationScheduleHour.toScheduleHourData()
        ).map(ResultMapper)
    }

    override suspend fun getReservationSchedule(
        request: ReservationScheduleEntity.Request
    ): Any {
        // The request is converted to its data form. The response is mapped back with
        // toScheduleEntity.
        val scheduleRequest = request.toScheduleData()
        return reservationDataSource.fetchSchedule(scheduleRequest).let {
            it.toScheduleEntity()
        }
    }

    /**
     * Input and output are both ResultEntity. toScheduleHourResultEntity still applies the
     * schedule-hour conversion to each result.
     */
    private object ResultMapper : Function<ResultEntity, ResultEntity> {
        override fun apply(t: ResultEntity): ResultEntity {
            return t.toScheduleHourResultEntity()
        }
    }
}
