/*
 * Turns the data layer's schedule queries into the reservation API's request bodies, copying each
 * field unchanged. One query covers a range of days and the other covers the hours of a single
 * date.
 */
package app.reservation.mapper

import com.valdevio.dallalia.data.model.reception.reservation.ReservationScheduleData
import com.valdevio.dallalia.data.model.reception.reservation.ReservationScheduleHourData
import com.valdevio.dallalia.remote.network.model.reception.reservation.ReservationScheduleHourRemote
import com.valdevio.dallalia.remote.network.model.reception.reservation.ReservationScheduleRemote

/** The data layer's schedule requests as the reservation API's request models, field by field. */
object ReservationScheduleRequestMapper {
    /**
     * A range query: startDate and endDate pass through as given, and their order is not checked.
     */
    fun toRemoteRequest(request: ReservationScheduleData.Request): ReservationScheduleRemote.Request =
        ReservationScheduleRemote.Request(
            hospitalId = request.hospitalId,
            unitId = request.unitId,
            startDate = request.startDate,
            endDate = request.endDate,
            symptom = request.symptom,
        )

    /**
     * Differs from the range query only by taking one date in place of the range.
     */
    fun toHourRemoteRequest(request: ReservationScheduleHourData.Request): ReservationScheduleHourRemote.Request =
        ReservationScheduleHourRemote.Request(
            hospitalId = request.hospitalId,
            unitId = request.unitId,
            date = request.date,
            symptom = request.symptom,
        )
}
