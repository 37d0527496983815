@file:JvmName("ReservationRequestMapper")

package reservation.mapper

import app.mapper3.toSymptomEntityRequest
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationEntity
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationForClean

/**
 * reservationDate and reservationTime pass through as they are. visitType is sent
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
    reservationDate = reservationDate,
    reservationTime = reservationTime,
    comment = comment,
    inflowPath = inflowPath,
    visitType = visitType?.name
)
