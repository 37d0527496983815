/*
 * Describes a reservation inspection: the Request carries only an id, and the Response shares the
 * receipt's patient, hospital and symptom types but uses a reservation treatment.
 */
package com.valdevio.dallalia.domain.entity.inspection

import com.valdevio.dallalia.domain.entity.reception.SymptomEntity
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationTelvoLinEntity
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity

sealed class InspectionReservationEntity {

    data class Request(
        val id: String
    ) : InspectionReservationEntity()

    data class Response(
        val patient: FamilyMemberEntity.Response,
        val hospital: InspectionReceptionHospitalEntity.Response,
        val symptom: SymptomEntity.Response,
        val treatment: ReservationTelvoLinEntity.Response,
        val useScheduleOpenTime: Boolean = false,
        val scheduleOpenTime: String? = null,
        val nextScheduleDatetime: String? = null,
    ) : InspectionReservationEntity()

}
