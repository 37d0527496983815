/*
 * Turns one minute slot of a reservation time response into its presentation model, copying time
 * and count directly.
 */
@file:JvmName("ReservationTimeMapper")

package reservation.mapper

import com.valdevio.dallalia.presentation.enumeration.ReservationTimeStateType
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTime
import com.valdevio.dallalia.shared.model.reception.ReservationTimeEntity

/**
 * state must match a ReservationTimeStateType constant name exactly, or valueOf throws.
 */
@JvmName("toReservationMinute")
fun ReservationTimeEntity.Response.ReservationHourEntity.ReservationMinuteEntity.toReservationMinute() = ReservationTime.ReservationMinute(
    time = time,
    state = ReservationTimeStateType.valueOf(state),
    count = count
)
