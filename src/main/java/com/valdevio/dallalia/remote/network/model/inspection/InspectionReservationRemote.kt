/*
 * Follows the same request and response split as the receipt model, but with the reservation
 * treatment type and optional schedule fields; the sealed parent limits subtypes to these two.
 */
package com.valdevio.dallalia.remote.network.model.inspection

import com.valdevio.dallalia.remote.network.model.reception.SymptomRemote
import com.valdevio.dallalia.remote.network.model.reception.reservation.ReservationTelvoLinRemote
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity

sealed class InspectionReservationRemote {

    /**
     * The schedule fields default to false and null, so a Response built in code may leave them
     * out.
     */
    data class Response(
        val patient: FamilyMemberEntity.Response,
        val hospital: InspectionReceptionHospitalRemote.Response,
        val symptom: SymptomRemote.Response,
        val treatment: ReservationTelvoLinRemote.Response,
        val useScheduleOpenTime: Boolean = false,

        val scheduleOpenTime: String? = null,
        /**
         * 다음예약 가능일
         */
        val nextScheduleDatetime: String? = null,
    ) : InspectionReservationRemote()

    data class Request(val id: String) : InspectionReservationRemote()
}
