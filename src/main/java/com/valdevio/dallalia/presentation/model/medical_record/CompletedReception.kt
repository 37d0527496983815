/*
 * Models one reception record, a reservation or receipt, deserialized with Gson (which maps _id
 * onto id) and Serializable so it can be passed whole. Timestamps stay raw strings until
 * convertedDate or finallyDate picks the one matching state, falling back to updatedAt when it is
 * empty. Other helpers turn type and state into display labels or check the hospital's services.
 * Identity rests on id alone: equals, hashCode and idHash all derive from it.
 */
package com.valdevio.dallalia.presentation.model.medical_record

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.joda.time.DateTime
import va.DateFormatter2

data class CompletedReception(
        @SerializedName("_id")
        val id: String,
        val updatedAt: String,
        val createdAt: String,
        val hospital: RecordHospital,
        val tempReservationDatetime: String,
        val confirmReservationDatetime: String,
        val completeDatetime: String,
        val retractDatetime: String,
        val denyDatetime: String,
        val cancelDatetime: String,
        val unitKey: String,
        val unitTitle: String,
        val userId: String,
        val userName: String,
        val userProfileImage: String?,
        val gender: String?,
        val userPhone: String,
        val birthDate: String,
        val pushAllowed: Boolean,
        val symptomText: String,
        val familyMemberId: String,
        val state: String, // RESERVATION_REQUEST, RESERVATION_RETRACT, RESERVATION_REJECT, RESERVATION_CANCEL, COMPLETE, RECEIPT_RETRACT, RECEIPT_REJECT, RECEIPT_CANCEL
        val type: String, // RESERVATION, RECEIPT, OFFLINE_RECEIPT
        val scheduleReceiptTime: String,
        val subject: String,
        val isReceipt: Boolean,
        val isReservation: Boolean,
        val denyReason: String,
        val payment: ReceptionPaymentInfo?,
        val messageState: String,
        val visitType: String,
        val telemedicine: TeleMedicineInfo,
        val hospitalTel: String
) : Serializable {
    /**
     * Whether this record counts for its own type: RESERVATION reads isReservation, RECEIPT and
     * OFFLINE_RECEIPT read isReceipt, and any other type gives false. JvmName keeps the Java
     * getter named getIsRealReceipt.
     */
    @get:JvmName("getIsRealReceipt")
    val isRealReceipt: Boolean
        get() = when (type) {
            "RESERVATION" -> isReservation
            ("RECEIPT"), ("OFFLINE_RECEIPT") -> isReceipt
            else -> false
        }

    // Whether the hospital offers the service of this reception's type; offline receipts count as receipts
    fun getIsReceipt(): Boolean {
        // Any type starting with OFFLINE_RECEIPT is checked as RECEIPT; other types are checked
        // unchanged.
        val type = if (type.startsWith("OFFLINE_RECEIPT")) "RECEIPT" else type
        return hospital.serviceType.contains(type)
    }

    /**
     * Cancel and retract share one label per kind, and the RECEIPT_SCHEDULE_* states are mapped
     * here though the state field's comment does not list them.
     */
    fun convertStateKor(): String {
        when (state) {
            "RESERVATION_REQUEST" -> return "예약신청"
            "RESERVATION_CANCEL", "RESERVATION_RETRACT" -> return "예약취소"
            "RECEIPT_CANCEL", "RECEIPT_RETRACT" -> return "접수취소"
            "RESERVATION_REJECT" -> return "예약실패"
            "RECEIPT_REJECT", "RECEIPT_SCHEDULE_RETRACT", "RECEIPT_SCHEDULE_REJECT" -> return "접수실패"
            "COMPLETE" -> return "진료완료"
        }
        // Any state not listed yields an empty label.
        return ""
    }

    fun convertTypeToKor(): String {
        when (type) {
            "OFFLINE_RECEIPT", "RECEIPT" -> return "바로접수"
            "RESERVATION" -> return "시간예약"
        }
        // Any other type yields an empty label.
        return ""
    }

    /**
     * Picks the timestamp matching the value in state, formats it, and falls back to updatedAt.
     */
    fun convertedDate(): String {
        val date = when (state) {
            "RECEIPT_REJECT",
            "RECEIPT_SCHEDULE_REJECT" -> denyDatetime
            "RESERVATION_REJECT" -> denyDatetime
            "RECEIPT_CANCEL",
            "RESERVATION_CANCEL" -> cancelDatetime
            "COMPLETE" -> completeDatetime
            "RESERVATION_RETRACT",
            "RECEIPT_RETRACT",
            "RECEIPT_SCHEDULE_RETRACT" -> retractDatetime
            else -> updatedAt
        }.let {
            // Example: state COMPLETE with an empty completeDatetime uses updatedAt instead, so an
            // unset state-specific timestamp does not blank the result.
            it.ifEmpty { updatedAt }
        }

        // Joda DateTime parses the string, so a value it cannot parse throws here.
        return DateFormatter2.format(DateTime(date))
    }

    /**
     * Same choice and fallback as convertedDate, but returns the raw string without parsing or
     * formatting.
     */
    fun finallyDate(): String {
        return when (state) {
            "RECEIPT_REJECT",
            "RECEIPT_SCHEDULE_REJECT" -> denyDatetime
            "RESERVATION_REJECT" -> denyDatetime
            "RECEIPT_CANCEL",
            "RESERVATION_CANCEL" -> cancelDatetime
            "COMPLETE" -> completeDatetime
            "RESERVATION_RETRACT",
            "RECEIPT_RETRACT",
            "RECEIPT_SCHEDULE_RETRACT" -> retractDatetime
            else -> updatedAt
        }.let { if (it.isEmpty()) updatedAt else it }
    }

    /**
     * Long form of hashCode, so records with equal ids give equal idHash values.
     */
    val idHash: Long
        get() = this.hashCode().toLong()

    /**
     * Two receptions are equal when their ids match.
     */
    override fun equals(other: Any?): Boolean {
        // Only id is compared; every other field is ignored.
        return this.id == (other as CompletedReception).id
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
}
