/*
 * Converts domain reservation schedule requests into data-layer requests field by field, the
 * reverse direction of the response mappers, with no validation or defaults.
 */
package reservation.mapper2

import com.valdevio.dallalia.data.model.reception.reservation.ReservationScheduleData
import com.valdevio.dallalia.data.model.reception.reservation.ReservationScheduleHourData
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleEntity
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleHourEntity

fun toScheduleData(request: ReservationScheduleEntity.Request): ReservationScheduleData.Request {
    return ReservationScheduleData.Request(
        hospitalId = request.hospitalId,
        unitId = request.unitId,
        startDate = request.startDate,
        endDate = request.endDate,
        symptom = request.symptom
    )
}

/**
 * The hour request carries a single date where the schedule request carries startDate and endDate;
 * hospitalId, unitId and symptom map the same way.
 */
fun toScheduleHourData(request: ReservationScheduleHourEntity.Request): ReservationScheduleHourData.Request {
    return ReservationScheduleHourData.Request(
        hospitalId = request.hospitalId,
        unitId = request.unitId,
        date = request.date,
        symptom = request.symptom
    )
}
