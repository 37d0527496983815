/*
 * Converts reservation domain entities into presentation models. The single-item extensions build
 * each model field by field, and the list extensions apply them element by element. Schedules nest
 * three levels: toResultModel maps hours into timelines, and each timeline maps its minutes into
 * schedule times. Where a state string becomes an enum, the conversion uses valueOf. The functions
 * are pure and keep no state.
 */
@file:JvmName("ReservationMapper")

package reservation.mapper

import app.mapper3.toSymptoms
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationTelvoLinEntity
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleDateEntity
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleEntity
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleHourEntity
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleMinuteEntity
import com.valdevio.dallalia.presentation.enumeration.ReservationState
import com.valdevio.dallalia.presentation.enumeration.ScheduleState
import com.valdevio.dallalia.presentation.model.ScheduleTime
import com.valdevio.dallalia.presentation.model.base.ResultModel
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTelvoLin
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationResult
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationSchedule
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTimeLine
import com.valdevio.dallalia.shared.model.base.ResultEntity

/**
 * Throws NullPointerException when state is null and IllegalArgumentException when it is not the
 * exact, case-sensitive name of a ReservationState constant. The telemedicine setting always starts
 * as null here.
 */
fun ReservationTelvoLinEntity.Response.toTelvoLin() = ReservationTelvoLin(
    unitKey = unitKey,
    unitTitle = unitTitle,
    subject = subject,
    memo = memo,
    useTodayBooking = useTodayBooking,
    state = ReservationState.valueOf(state!!),
    symptomList = symptomList?.toSymptoms(),
    telemedicineEnv = null,
    usePaper = usePaper
)

/**
 * ScheduleState.valueOf needs state to match a constant name exactly. Any other string makes it
 * throw, and that stops toScheduleList for the whole list.
 */
fun ReservationScheduleDateEntity.Response.toSchedule() = ReservationSchedule(
    day = day,
    date = date,
    state = ScheduleState.valueOf(state)
)

fun List<ReservationScheduleDateEntity.Response>.toScheduleList() = map {
    it.toSchedule()
}

/**
 * Copies the header fields and maps items into schedules in their original order, so an empty
 * items list gives an empty schedule list.
 */
fun ReservationScheduleEntity.Response.toResult() = ReservationResult(
    hospitalId = hospitalId,
    unitKey = unitKey,
    items = items.toScheduleList(),
    useScheduleOpenTime = useScheduleOpenTime,
    scheduleOpenTime = scheduleOpenTime,
    nextScheduleDatetime = nextScheduleDatetime
)

fun ReservationScheduleHourEntity.Response.toTimeLine() = ReservationTimeLine(
    hour = hour,
    items = items.toScheduleTimeList()
)

fun List<ReservationScheduleHourEntity.Response>.toTimeLineList() = map {
    it.toTimeLine()
}

/**
 * The minute state is copied as it is, not converted, unlike the daily state in toSchedule.
 */
fun ReservationScheduleMinuteEntity.Response.toScheduleTime() = ScheduleTime(
    time = time,
    state = state,
    count = count
)

@JvmName("toScheduleTimeList")
fun List<ReservationScheduleMinuteEntity.Response>.toScheduleTimeList(

) = map {
    it.toScheduleTime()
}

/**
 * The cast does not check each element, so callers must pass a result whose items are hourly
 * schedule entities. totalCount, skip and limit are copied unchanged.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("toResultModel")
fun ResultEntity<*>.toResultModel() = ResultModel(
    totalCount = totalCount,
    skip = skip,
    limit = limit,
    items = (items as List<ReservationScheduleHourEntity.Response>).toTimeLineList()
)
