package repository

import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationEntity
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleEntity
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleHourEntity
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.reception.ReservationTimeEntity
import io.reactivex.Single

/**
 * A hospital's reservation calendar (open dates, hours, times) and the making of a reservation,
 * as the reception use cases call them.
 */
interface ReservationRepository {
    fun getScheduleDate(params: ReservationScheduleEntity.Request): Single<ReservationScheduleEntity.Response>
    fun getScheduleHour(params: ReservationScheduleHourEntity.Request): Single<ResultEntity<ReservationScheduleHourEntity.Response>>
    fun getTime(params: ReservationTimeEntity.Request): Single<ReservationTimeEntity.Response>
    fun postReservation(params: ReservationEntity.Request): Single<ReservationEntity.Response>
}
