package app.reservation.mapper

import com.valdevio.dallalia.data.model.reception.SymptomData
import com.valdevio.dallalia.data.model.reception.SymptomGroupData
import com.valdevio.dallalia.data.model.reception.reservation.ReservationTelvoLinData
import com.valdevio.dallalia.remote.network.model.reception.SymptomRemote
import com.valdevio.dallalia.remote.network.model.reception.reservation.ReservationTelvoLinRemote

/**
 * The reservation side's doctor office, from the remote model into the data model, field by field.
 */
internal fun ReservationTelvoLinRemote.Response.toTelvoLinData() = ReservationTelvoLinData.Response(
    unitKey = unitKey,
    unitTitle = unitTitle,
    memo = memo,
    subject = subject,
    symptomList = symptomList.map { it.toSymptom() },
    state = state,
    stateMessage = stateMessage,
    useTodayBooking = useTodayBooking,
    usePaper = usePaper,
    emrVersion = emrVersion,
)

private fun SymptomRemote.Response.toSymptom() = SymptomData.Response(
    id = id,
    name = name,
    isOnlyContact = isOnlyContact,
    symptomGroups = symptomGroups?.map { SymptomGroupData.Response(it.id, it.name, it.symptomDetail, it.isSelected) },
    isSelected = isSelected
)
