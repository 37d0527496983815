/*
 * Converts reservation responses from the data layer into domain entities, one top-level function
 * per type, copying each field unchanged. Nested collections go through list helpers built on map.
 * A schedule's dates, an hour's minutes and a paged ResultEntity's items are each converted one
 * element at a time, keeping order and size, and an empty list gives an empty list.
 */
package reservation.mapper2

import com.valdevio.dallalia.data.model.reception.reservation.ReservationData
import com.valdevio.dallalia.data.model.reception.reservation.ReservationTelvoLinData
import com.valdevio.dallalia.data.model.reception.reservation.ReservationScheduleData
import com.valdevio.dallalia.data.model.reception.reservation.ReservationScheduleDateData
import com.valdevio.dallalia.data.model.reception.reservation.ReservationScheduleHourData
import com.valdevio.dallalia.data.model.reception.reservation.ReservationScheduleMinuteData
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationTelvoLinEntity
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationEntity
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleDateEntity
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleEntity
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleHourEntity
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleMinuteEntity
import com.valdevio.dallalia.shared.model.base.ResultEntity
import data.mapper.toSymptomEntities

/**
 * Only id is copied from the response.
 */
fun toReservationEntity(response: ReservationData.Response): ReservationEntity.Response {
    return ReservationEntity.Response(
        id = response.id
    )
}

/**
 * symptomList may be null, and the safe call keeps a missing list as null rather than an empty
 * list. The other fields, including state, stateMessage and emrVersion, are copied without checks.
 */
fun toTelvoLinEntity(response: ReservationTelvoLinData.Response): ReservationTelvoLinEntity.Response {
    return ReservationTelvoLinEntity.Response(
        unitKey = response.unitKey,
        unitTitle = response.unitTitle,
        memo = response.memo,
        subject = response.subject,
        symptomList = response.symptomList?.toSymptomEntities(),
        state = response.state,
        stateMessage = response.stateMessage,
        useTodayBooking = response.useTodayBooking,
        usePaper = response.usePaper,
        emrVersion = response.emrVersion
    )
}

/**
 * Only items is converted, through toScheduleDateEntities. The opening-time flag, scheduleOpenTime
 * and nextScheduleDatetime are copied as they are, with no check that the time is present when the
 * flag is set.
 */
fun toScheduleEntity(response: ReservationScheduleData.Response): ReservationScheduleEntity.Response {
    return ReservationScheduleEntity.Response(
        hospitalId = response.hospitalId,
        unitKey = response.unitKey,
        items = toScheduleDateEntities(response.items),
        useScheduleOpenTime = response.useScheduleOpenTime,
        scheduleOpenTime = response.scheduleOpenTime,
        nextScheduleDatetime = response.nextScheduleDatetime
    )
}

fun toScheduleDateEntity(response: ReservationScheduleDateData.Response): ReservationScheduleDateEntity.Response {
    return ReservationScheduleDateEntity.Response(
        day = response.day,
        date = response.date,
        state = response.state
    )
}

fun toScheduleDateEntities(list: List<ReservationScheduleDateData.Response>) =
    list.map { toScheduleDateEntity(it) }

/**
 * Two levels deep: each hour keeps its hour value, and its minute slots, each with time, state and
 * count, are converted through toScheduleMinuteEntities.
 */
fun toScheduleHourEntity(response: ReservationScheduleHourData.Response): ReservationScheduleHourEntity.Response {
    return ReservationScheduleHourEntity.Response(
        hour = response.hour,
        items = toScheduleMinuteEntities(response.items)
    )
}

fun toScheduleHourEntities(list: List<ReservationScheduleHourData.Response>) =
    list.map { toScheduleHourEntity(it) }

fun toScheduleMinuteEntity(response: ReservationScheduleMinuteData.Response): ReservationScheduleMinuteEntity.Response {
    return ReservationScheduleMinuteEntity.Response(
        time = response.time,
        state = response.state,
        count = response.count
    )
}

fun toScheduleMinuteEntities(list: List<ReservationScheduleMinuteData.Response>) =
    list.map { toScheduleMinuteEntity(it) }

/**
 * Paging fields are copied, not recomputed. A result with totalCount 40, skip 10, limit 10 and ten
 * items keeps totalCount 40, and only the items are converted.
 */
fun toScheduleHourResultEntity(entity: ResultEntity<ReservationScheduleHourData.Response>): ResultEntity<ReservationScheduleHourEntity.Response> {
    return ResultEntity(
        totalCount = entity.totalCount,
        skip = entity.skip,
        limit = entity.limit,
        items = toScheduleHourEntities(entity.items)
    )
}
