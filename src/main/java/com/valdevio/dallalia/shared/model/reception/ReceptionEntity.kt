/*
 * Defines the data sent when creating a hospital reception and the record returned for one. Single
 * reception requests are either a Receipt or a Reservation, which share one field set through the
 * abstract Request base, while BulkRequest sends hospital-level settings once and repeats only
 * per-person details in its User list. Response carries the server's view of a reception,
 * including state, waiting counts, related hospital data and several timestamps, and derives a
 * single reservation date from them.
 */
package com.valdevio.dallalia.shared.model.reception

import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import com.valdevio.dallalia.shared.enumeration.reception.MyMedicalStateEntity
import com.valdevio.dallalia.shared.model.hospital.HospitalNoticeEntity
import com.valdevio.dallalia.shared.model.payment.ReceptionPaymentEntity
import com.valdevio.dallalia.shared.model.receipt.ReceiptSchedule
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomEntity
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.google.gson.annotations.SerializedName

sealed class ReceptionEntity {

    abstract class Request private constructor(
        @Transient open val hospitalId: String?,
        @Transient open val userId: String? = null,
        @Transient open val familyMemberId: String? = null,
        @Transient open val unitKey: String? = null,
        @Transient open val symptomText: String? = null,
        @Transient open val symptom: String? = null,
        @Transient open val symptomCategory: SymptomEntity.Request? = null,
        @Transient open val symptomList: List<String>? = null,
        @Transient open val comment: String? = null,
        @Transient open val inflowPath: String? = null,
        @Transient open val payment: ReceptionPaymentEntity.Request? = null,
        @Transient open val visitType: LorraLorType? = null,
        @Transient open val serialNumber: String? = null
    ): ReceptionEntity() {

        /**
         * Overrides hospitalId as non-null, so a receipt cannot be built without a hospital even
         * though the base type allows null; all other fields stay optional and default to null.
         */
        data class Receipt(
            override val hospitalId: String,
            override val userId: String? = null,
            override val familyMemberId: String? = null,
            override val unitKey: String? = null,
            override val symptomText: String? = null,
            override val symptom: String? = null,
            override val symptomCategory: SymptomEntity.Request? = null,
            override val symptomList: List<String>? = null,
            override val comment: String? = null,
            override val inflowPath: String? = null,
            override val payment: ReceptionPaymentEntity.Request? = null,
            override val visitType: LorraLorType? = null,
            override val serialNumber: String? = null
        ): Request(
            hospitalId,
            userId,
            familyMemberId,
            unitKey,
            symptomText,
            symptom,
            symptomCategory,
            symptomList,
            comment,
            inflowPath,
            payment,
            visitType
        )

        /**
         * Has the same fields as Receipt plus reservationDate and reservationTime, which exist
         * only here and are not part of Request. Code holding a plain Request must check for
         * Reservation before reading them.
         */
        data class Reservation(
            override val hospitalId: String,
            override val userId: String? = null,
            override val familyMemberId: String? = null,
            override val unitKey: String? = null,
            override val symptomText: String? = null,
            override val symptom: String? = null,
            override val symptomCategory: SymptomEntity.Request? = null,
            override val symptomList: List<String>? = null,
            override val comment: String? = null,
            override val inflowPath: String? = null,
            override val payment: ReceptionPaymentEntity.Request? = null,
            override val visitType: LorraLorType? = null,
            val reservationDate: String? = null,
            val reservationTime: String? = null,
            override val serialNumber: String? = null
        ): Request(
            hospitalId,
            userId,
            familyMemberId,
            unitKey,
            symptomText,
            symptom,
            symptomCategory,
            symptomList,
            comment,
            inflowPath,
            payment,
            visitType
        )
    }

    /**
     * Not a subtype of ReceptionEntity. hospitalId, unitKey, payment and visitType are given once
     * and apply to the whole batch, while each entry in users supplies the fields that differ per
     * person.
     */
    data class BulkRequest (
        val hospitalId: String,
        val unitKey: String? = null,
        val payment: ReceptionPaymentEntity.Request? = null,
        val visitType: LorraLorType? = null,
        val users: List<User>
    ) {

        /**
         * No parameter has a default, so every field must be passed explicitly, null included,
         * when building an entry.
         */
        data class User (
            val familyMemberId: String?,
            val symptomText: String?,
            val symptom: String?,
            val comment: String?,
            val symptomCategory: SymptomEntity.Request?,
            val symptomList: List<String>?,
            val inflowPath: String?,
            val serialNumber: String?
        )
    }

    /**
     * The server's "_id" key is mapped onto id. Many non-null fields such as userName, symptomText
     * and createdAt carry no default, so a payload missing them still leaves the Kotlin type
     * claiming a value.
     */
    data class Response (
        @SerializedName("_id") val id: String,
        val userId: String,
        val familyMemberId: String?,
        val userName: String,
        val phone: String?,
        val userProfileImage: String?,
        val birthDate: String?,
        val gender: String?,
        val nationalInfo: Int,
        val familyType: String?,
        val platform: String?,
        val parentName: String,
        val type: HospitalMedicalTypeEntity,
        val state: MyMedicalStateEntity,
        val messageState: String?,
        val denyReason: String?,
        val visitType: LorraLorType,
        val treatWaiting: Int,
        val displayTreatWaiting: Int,
        val unitKey: String?,
        val unitTitle: String,
        val newPatient: Boolean,
        val symptomText: String,
        val examination: List<String>,
        val createdAt: String,
        val updatedAt: String?,
        val isAutoCancel: Boolean,
        val cancelTriggerTime: String?,
        val autoCancel: AutoCancelEntity.Response?,
        val hospital: RecordHospitalEntity.Response,
        val hospitalPatientNotice: HospitalNoticeEntity.Response?,
        val isReceipt: Boolean,
        val isReservation: Boolean,
        val isAgreedPaper: Boolean,
        val userUsePaper: Boolean,
        val hospitalUsePaper: Boolean,
        val usePayment: Boolean,
        val useTelemedicine: Boolean,
        val tempReservationDatetime: String?,
        val confirmReservationDatetime: String?,
        val completeDatetime: String?,
        val retractDatetime: String?,
        val denyDatetime: String?,
        val cancelDatetime: String?,
        val payment: ReceptionPaymentEntity.Response?,
        val receptionRequestTraffic: ReceiptTrafficEntity?,
        val questionnaireAnswerId: String?,
        val questionnaireId: String?,
        val questionnaireState: String?,
        val examinationInfantState: String?,
        val nationalExamAvailability: Boolean? = false,
        val isNMEReservation: Boolean? = false,
        val NMETargetId: String?,
        val subject: String?,
        val isReviewWritable: Boolean? = false,
        val firstTreatWaitings: Int?,
        val avgWaitTime: Int?,
        val schedule: ReceiptSchedule?,
        val shares: SharesEntity? = null
    ): ReceptionEntity() {
        // Has no backing field, so it is recomputed on each read from the three timestamps and
        // never appears in serialized output.
        val reservationDate: String
            get() {
                // Prefers the confirmed datetime, then the temporary one, then createdAt. For
                // example, confirm null and temp "2" gives "2", and confirm "" with temp null
                // falls through to createdAt.
                var date = confirmReservationDatetime ?: ""

                // An empty string is treated the same as a missing value, so a blank confirmed
                // time does not hide a usable temporary one.
                if (date.isEmpty()) {
                    date = tempReservationDatetime ?: ""
                }
                if (date.isEmpty()) {
                    date = createdAt
                }
                // The result is never empty unless createdAt itself is empty, because createdAt is
                // the final fallback.
                return date
            }
    }
}
