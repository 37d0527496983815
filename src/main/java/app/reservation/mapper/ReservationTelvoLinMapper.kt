package app.reservation.mapper

import app.clinical.mapper.toSymptomData
import com.valdevio.dallalia.data.model.reception.reservation.ReservationTelvoLinData
import com.valdevio.dallalia.remote.network.model.reception.reservation.ReservationTelvoLinRemote

/**
 * The reservation side's doctor office, from the remote model into the data model, field by field.
 */
internal fun ReservationTelvoLinRemote.Response.toTelvoLinData() = ReservationTelvoLinData.Response(
    unitKey = unitKey,
    unitTitle = unitTitle,
    memo = memo,
    subject = subject,
    symptomList = symptomList.map { it.toSymptomData() },
    state = state,
    stateMessage = stateMessage,
    useTodayBooking = useTodayBooking,
    usePaper = usePaper,
    emrVersion = emrVersion,
)
