/*
 * Holds the reservation inspection request, which carries only an id, and its response. The
 * response groups the patient, hospital, symptom and treatment with schedule details.
 */
package com.valdevio.dallalia.presentation.model.inspection

import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTelvoLin
import com.valdevio.dallalia.presentation.model.reception.reservation.Symptom
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity

sealed class InspectionReservation {
    data class Request(
        val id: String,
    ) : InspectionReservation()

    /**
     * The schedule fields default to false and null, so a response built without them has no
     * schedule open time.
     */
    data class Response(
        val patient: FamilyMemberEntity.Response,
        val hospital: InspectionReceptionHospital.Response,
        val symptom: Symptom,
        val treatment: ReservationTelvoLin,
        val useScheduleOpenTime: Boolean = false,
        val scheduleOpenTime: String? = null,
        val nextScheduleDatetime: String? = null,
    ) : InspectionReservation()
}
