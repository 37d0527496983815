/*
 * Holds one reception or reservation record, deserialized with Gson (JSON "_id" maps to id), and
 * derives read-only display decisions from its fields. The helpers decide whether a hospital call
 * button shows and what it says, whether a cancellation notice shows and what it says, whether the
 * hospital offers this record's service, and how the hospital number is formatted. Each helper
 * reads only state, type, visitType, hospital and hospitalTel. None of them changes the record, so
 * they can be called in any order and as often as needed.
 */
package com.valdevio.dallalia.presentation.model.medical_record

import ab.SpanHelper
import android.telephony.PhoneNumberUtils
import android.text.SpannableStringBuilder
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.MyMedicalState
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.presentation.model.WaitingsTime
import com.valdevio.dallalia.presentation.model.hospital.Notice
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptAutoCancel
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptTraffic
import com.valdevio.dallalia.shared.model.reception.RecordHospitalEntity
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * 접수 MyMedical
 */
data class MedicalRecordReception(
    @field:SerializedName("_id")
    override val id: String,
    override val updatedAt: String?,
    override val createdAt: String,
    override val hospital: RecordHospitalEntity.Response,
    override val tempReservationDatetime: String?,
    override val confirmReservationDatetime: String?,
    override val unitKey: String,
    override val unitTitle: String,
    override val userId: String,
    override val userName: String,
    override val parentName: String?,
    override val userProfileImage: String?,
    override val gender: String,
    override val birthDate: String,
    val pushAllowed: Boolean,
    override val symptomText: String,
    override val familyMemberId: String?,
    override val state: MyMedicalState,
    override val type: HospitalMedicalType,
    override val examination: ArrayList<String>,
    override val receptionRequestTraffic: ReceiptTraffic?,
    override val autoCancel: ReceiptAutoCancel?,
    override val cancelTriggerTime: String?,
    override val questionnaireAnswerId: String?,
    override val questionnaireId: String?,
    override val questionnaireState: String?,
    override val hospitalPatientNotice: Notice?,
    override val treatWaiting: Int,
    override val displayTreatWaiting: Int,
    val realTreatWaiting: Int,
    val waitingsTime: WaitingsTime?,
    override val subject: String?,
    override val examinationInfantState: String?,
    override val messageState: String?,
    override val payment: ReceptionPaymentInfo?,
    override val usePayment: Boolean,
    override val visitType: LorraLorType,
    val telemedicine: TeleMedicineInfo?,
    val hospitalTel: String?,
    override val completeDatetime: String?,
    override val retractDatetime: String?,
    override val denyDatetime: String?,
    override val cancelDatetime: String?,
    override val isReceipt: Boolean,
    override val isReservation: Boolean,
    override val denyReason: String?,
    override val nationalExamAvailability: Boolean? = false,
    override val isNMEReservation: Boolean? = false,
    override val NMETargetId: String?,
    override val phone: String?,
    override val nationalInfo: Int,
    override val familyType: String?,
    override val platform: String?,
    override val newPatient: Boolean,
    override val isAutoCancel: Boolean,
    override val isAgreedPaper: Boolean,
    override val userUsePaper: Boolean,
    override val hospitalUsePaper: Boolean,
    override val useTelemedicine: Boolean,
    override val isReviewWritable: Boolean?
) : BaseReceptionItem() {

    // True only when all four checks pass: a non-empty hospital number exists, the visit type is
    // CONTACT, the state is RESERVATION_CONFIRM, and the type is one of the two national medical
    // exam reservation types. Receive, pending and payment-wait states never show the button here,
    // even though callButtonText gives them a label.
    fun callButtonVisibility(): Boolean {
        // A null or empty number returns false before the state is looked at, so a record with
        // hospitalTel "" stays hidden in every state.
        if (hospitalTel.isNullOrEmpty() || visitType != LorraLorType.CONTACT) return false


        return when (state) {
            MyMedicalState.RESERVATION_CONFIRM -> {
                type == HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION ||
                        type == HospitalMedicalType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION
            }
            else -> false
        }
    }

    // The label ignores hospitalTel and visitType, so it can be non-empty while
    // callButtonVisibility is false. Receive, receipt, pending, reservation-pending and
    // payment-wait states always get the call label whatever their type. Every other state gets an
    // empty string.
    fun callButtonText(): String {

        var buttonText = ""

        when (state) {
            MyMedicalState.RESERVATION_CONFIRM -> {
                // In RESERVATION_CONFIRM, only the two national exam reservation types get the
                // label; any other type gets an empty string.
                buttonText = if (type == HospitalMedicalType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION ||
                    type == HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION
                ) "전화하기" else ""
            }
            MyMedicalState.RECEIVE, MyMedicalState.RESERVATION_RECEIPT,
            MyMedicalState.PENDING, MyMedicalState.RESERVATION_PENDING,
            MyMedicalState.PAYMENT_WAIT -> {
                buttonText = "전화하기"
            }
            else -> buttonText = ""
        }

        return buttonText
    }

    // The state and type cases match callButtonText, so this returns true exactly where that label
    // is non-empty.
    fun cancelDescriptionVisibility(): Boolean {

        return when (state) {
            MyMedicalState.RESERVATION_CONFIRM -> {
                type == HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION ||
                        type == HospitalMedicalType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION
            }
            MyMedicalState.RECEIVE, MyMedicalState.RESERVATION_RECEIPT,
            MyMedicalState.PENDING, MyMedicalState.RESERVATION_PENDING,
            MyMedicalState.PAYMENT_WAIT -> {
                true
            }
            else -> false
        }
    }

    // RESERVATION_CONFIRM gets the phone-cancellation sentence for any type, including types for
    // which cancelDescriptionVisibility returns false. The receive and pending group gets the
    // sentence with a styled middle part. Every other state returns an empty builder.
    fun cancelDescriptionText(): SpannableStringBuilder {

        var descriptionText = SpannableStringBuilder()

        when (state) {
            MyMedicalState.RESERVATION_CONFIRM -> {
                descriptionText =
                    descriptionText.append("예약취소는 병원 전화로 가능합니다.")
            }
            MyMedicalState.RECEIVE, MyMedicalState.RESERVATION_RECEIPT,
            MyMedicalState.PENDING, MyMedicalState.RESERVATION_PENDING,
            MyMedicalState.PAYMENT_WAIT -> {

                // After this first part the builder holds 13 characters, so the start offset
                // recorded just below is 13.
                descriptionText.append("이미 방문 처리가 되어 ")

                // span starts where the highlighted part begins
                val length = descriptionText.length
                descriptionText.append("취소가 불가능")
                // This runs before "합니다." is appended, so at this moment the builder ends right
                // after "취소가 불가능".
                SpanHelper.applySpan(descriptionText, length)

                descriptionText = descriptionText.append("합니다.")
            }
            else -> {}
        }

        return descriptionText
    }

    // Offline receipts are checked against the hospital's RECEIPT service
    fun getIsReception(): Boolean {

        // The local type shadows the property. Only OFFLINE_RECEIPT is renamed; every other type
        // is checked under its own name.
        val type = when (type) {
            HospitalMedicalType.OFFLINE_RECEIPT -> HospitalMedicalType.RECEIPT
            else -> type
        }
        // The match is on the enum constant's name string, so the hospital's serviceType must
        // contain an exact name such as "RECEIPT".
        return hospital.serviceType.contains(type.name)
    }

    // Hidden when hospitalTel is null or when the number cannot be formatted, because in both
    // cases modePhoneNumber returns "".
    fun hospitalInfoModePhoneNumberVisibility(): Boolean {
        return modePhoneNumber().isNotEmpty()
    }

    fun modePhoneNumber(): String {
        // PhoneNumberUtils.formatNumber returns null for a number it cannot format under the KR
        // region. The elvis operator turns that null, and a null hospitalTel, into an empty
        // string.
        return hospitalTel?.let { PhoneNumberUtils.formatNumber(hospitalTel, "KR") } ?: ""
    }
}
