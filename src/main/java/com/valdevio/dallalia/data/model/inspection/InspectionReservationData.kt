package com.valdevio.dallalia.data.model.inspection

import com.valdevio.dallalia.data.model.reception.SymptomData
import com.valdevio.dallalia.data.model.reception.reservation.ReservationTelvoLinData
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity

/**
 * Sealed so a when over a value of this type must cover both Request and Response; the two share
 * no fields.
 */
sealed class InspectionReservationData {
    data class Request(
        val id: String
    ): InspectionReservationData()

    /**
     * The three schedule fields default to false and null, so they can be left out when building a
     * response; the other four are required.
     */
    data class Response(
        /**
         * 입원 예약 환자 정보
         */
        val patient: FamilyMemberEntity.Response,

        /**
         * 입원 예약 병원 정보
         */
        val hospital: InspectionReceptionHospitalData.Response,

        /**
         * 입원 예약 증세 정보
         */
        val symptom: SymptomData.Response,

        /**
         * 입원 예약 진료 정보
         */
        val treatment: ReservationTelvoLinData.Response,

        /**
         * 예약 오픈시간 사용 여부
         */
        val useScheduleOpenTime: Boolean = false,

        /**
         * 오픈시간
         */
        val scheduleOpenTime: String? = null,

        /**
         * 다음 스케줄 예약 날짜
         */
        val nextScheduleDatetime: String? = null
    ): InspectionReservationData()
}
