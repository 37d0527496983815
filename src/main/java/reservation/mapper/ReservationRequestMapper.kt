@file:JvmName("ReservationRequestMapper")

package reservation.mapper

import app.mapper3.toSymptomEntityRequest
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationEntity
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationForClean

/**
 * reservationDate maps to scheduleDate and reservationTime maps to scheduleHour. visitType is sent
 * as its enum name, and a null visitType or symptomCategory stays null.
 */
fun ReservationForClean.Request.toReservationEntityRequest() = ReservationEntity.Request(
    hospitalId = hospitalId,
    userId = userId,
    familyMemberId = familyMemberId,
    unitKey = unitKey,
    symptomText = symptomText,
    symptom = symptom,
    symptomCategory = symptomCategory?.toSymptomEntityRequest(),
    symptomList = symptomList,
    scheduleDate = reservationDate,
    scheduleHour = reservationTime,
    comment = comment,
    inflowPath = inflowPath,
    visitType = visitType?.name
)
