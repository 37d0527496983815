/*
 * Copies the reservation API's answers into the data layer's models without changing any value: a
 * reservation's id, a date range's schedule with its per-day entries, and a paged list of hours
 * with their minute slots. The functions keep no state and do not call one another. Lists are
 * mapped element by element, in the same order.
 */
package app.reservation.mapper

import com.valdevio.dallalia.data.model.reception.reservation.ReservationData
import com.valdevio.dallalia.data.model.reception.reservation.ReservationScheduleData
import com.valdevio.dallalia.data.model.reception.reservation.ReservationScheduleDateData
import com.valdevio.dallalia.data.model.reception.reservation.ReservationScheduleHourData
import com.valdevio.dallalia.data.model.reception.reservation.ReservationScheduleMinuteData
import com.valdevio.dallalia.remote.network.model.reception.reservation.ReservationRemote
import com.valdevio.dallalia.remote.network.model.reception.reservation.ReservationScheduleHourRemote
import com.valdevio.dallalia.remote.network.model.reception.reservation.ReservationScheduleRemote
import com.valdevio.dallalia.shared.model.base.ResultEntity

/** The reservation API's answers (remote models) as the data layer's models, field by field. */
object ReservationRemoteMapper {
    /**
     * Only the id is carried into the data response.
     */
    fun toReservationData(response: ReservationRemote.Response): ReservationData.Response =
        ReservationData.Response(id = response.id)

    /**
     * Each day entry is built positionally from day, date and state, so the data constructor's
     * parameter order must match these three.
     */
    fun toScheduleData(response: ReservationScheduleRemote.Response): ReservationScheduleData.Response =
        ReservationScheduleData.Response(
            hospitalId = response.hospitalId,
            unitKey = response.unitKey,
            items = response.items.map { ReservationScheduleDateData.Response(it.day, it.date, it.state) },
            useScheduleOpenTime = response.useScheduleOpenTime,
            scheduleOpenTime = response.scheduleOpenTime,
            nextScheduleDatetime = response.nextScheduleDatetime,
        )

    /**
     * totalCount, skip, limit and serviceType pass through unchanged. Items are converted two
     * levels deep: each hour keeps its hour label, and each of its minutes keeps time, state and
     * count. An empty items list gives an empty list, and the counts are still copied.
     */
    fun toResultEntityData(
        result: ResultEntity<ReservationScheduleHourRemote.Response>,
    ): ResultEntity<ReservationScheduleHourData.Response> = ResultEntity(
        totalCount = result.totalCount,
        skip = result.skip,
        limit = result.limit,
        items = result.items.map { hour ->
            ReservationScheduleHourData.Response(
                hour = hour.hour,
                items = hour.items.map { ReservationScheduleMinuteData.Response(it.time, it.state, it.count) },
            )
        },
        serviceType = result.serviceType,
    )
}
