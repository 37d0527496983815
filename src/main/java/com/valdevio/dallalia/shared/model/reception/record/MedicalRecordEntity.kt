/*
 * Models the detailed medical record a server returns, read with Gson. A sealed root has one shown
 * subclass, DetailResponse, which supplies every property required by AbstractMedicalRecord and
 * adds symptom details and a timeline. Property names match JSON keys except where @SerializedName
 * remaps them. Nested response types from the hospital, receipt and payment models are parsed into
 * the same object tree, and each timeline entry pairs a TimelineState with its timestamp string.
 */
package com.valdevio.dallalia.shared.model.reception.record

import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import com.valdevio.dallalia.shared.enumeration.reception.MyMedicalStateEntity
import com.valdevio.dallalia.shared.model.hospital.HospitalNoticeEntity
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomEntity
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.shared.model.reception.ReceiptAutoCancelEntity
import com.valdevio.dallalia.shared.model.reception.ReceiptTrafficEntity
import com.valdevio.dallalia.shared.model.reception.ReceptionPaymentInfoEntity
import com.valdevio.dallalia.shared.model.reception.RecordHospitalEntity
import com.google.gson.annotations.SerializedName

/**
 * Sealed, so direct subclasses must be declared in this package and module, which lets a when over
 * MedicalRecordEntity be checked for exhaustiveness.
 */
sealed class MedicalRecordEntity {

    data class DetailResponse(
        @SerializedName("_id")
        override val id: String,
        override val userId: String,
        override val familyMemberId: String?,
        override val userName: String,
        override val phone: String?,
        override val userProfileImage: String?,
        override val birthDate: String?,
        override val gender: String?,
        override val nationalInfo: Int,
        override val familyType: String?,
        override val platform: String?,
        override val parentName: String?,

        override val type: HospitalMedicalTypeEntity,
        override val state: MyMedicalStateEntity,
        override val messageState: String?,
        override val denyReason: String?,
        override val visitType: LorraLorType,
        override val treatWaiting: Int,
        override val displayTreatWaiting: Int,
        override val firstTreatWaitings: Int,
        override val unitKey: String?,
        override val unitTitle: String,
        override val newPatient: Boolean,
        override val symptomText: String,
        override val examination: List<String>,
        override val createdAt: String,
        override val updatedAt: String?,
        override val isAutoCancel: Boolean,
        override val cancelTriggerTime: String?,
        override val autoCancel: ReceiptAutoCancelEntity.Response?,
        override val hospital: RecordHospitalEntity.Response,
        override val hospitalPatientNotice: HospitalNoticeEntity.Response?,
        override val isReceipt: Boolean,
        override val isReservation: Boolean,
        override val isAgreedPaper: Boolean,
        override val userUsePaper: Boolean,
        override val hospitalUsePaper: Boolean,
        override val usePayment: Boolean,
        override val useTelemedicine: Boolean,

        override val tempReservationDatetime: String?,
        override val confirmReservationDatetime: String?,
        override val completeDatetime: String?,
        override val retractDatetime: String?,
        override val denyDatetime: String?,
        override val cancelDatetime: String?,
        override val payment: ReceptionPaymentInfoEntity.Response?,
        override val receptionRequestTraffic: ReceiptTrafficEntity?,
        override val questionnaireAnswerId: String?,
        override val questionnaireId: String?,
        override val questionnaireState: String?,
        override val examinationInfantState: String?,
        override val subject: String?,
        override val nationalExamAvailability: Boolean?,
        override val isNMEReservation: Boolean?,
        override val NMETargetId: String?,
        override val isReviewWritable: Boolean?,

        val symptomDetails: SymptomDetail?,
        @SerializedName("timeline")
        val timelines: List<TimeLine>?
        ): MedicalRecordEntity(), AbstractMedicalRecord {

        // symptomCategory may be absent while symptomList is still expected, and each of its
        // entries is kept as a plain string.
        data class SymptomDetail(
            val symptomCategory: SymptomEntity.Response?,
            val symptomList: List<String>,
        )

        // No sorting happens here, so entries keep the order of the JSON array.
        data class TimeLine(
            val state: TimelineState,
            val timestamp: String,
        )

        // By default Gson matches JSON strings to these constants by constant name, such as
        // "RECEIPT_CONFIRM", not by value. A name not listed here yields null for state.
        enum class TimelineState(val value: String) {
            /**
             * value carries a Korean label for display. For example, RECEIPT_ZERO holds the label
             * meaning "my turn".
             */
            RECEIPT_REQUEST("접수 신청"),
            RECEIPT_CONFIRM("접수 확정"),
            RESERVATION_REQUEST("예약 신청"),
            RESERVATION_CONFIRM("예약 확정"),
            RECEIVE("병원 도착"),
            RECEIPT_ZERO("내 차례")
        }
    }
}
