/*
 * Holds one in-progress reception as a snapshot that Gson builds from JSON, matching each key to
 * the property of the same name; it nests hospital, receipt, notice, payment and telemedicine
 * models and has no logic of its own.
 */
package com.valdevio.dallalia.presentation.model.medical_record

import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.MyMedicalState
import com.valdevio.dallalia.presentation.model.WaitingsTime
import com.valdevio.dallalia.presentation.model.hospital.Notice
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptAutoCancel
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptTraffic
import com.google.gson.annotations.SerializedName

/**
 * Only id is mapped from a different key, _id, so renaming any other property changes which JSON
 * key it reads. As a data class, equals, hashCode and copy cover every property, including the
 * examination ArrayList, whose contents can still change after construction. Timestamps stay
 * unparsed strings.
 */
data class InProgressReception(
    @SerializedName("_id")
    val id: String,
    val updatedAt : String?,
    val createdAt : String?,
    val hospital: RecordHospital,
    val tempReservationDatetime: String?,
    val confirmReservationDatetime: String?,
    val unitKey : String,
    val unitTitle : String,
    val userId: String,
    val userName: String,
    val userProfileImage: String?,
    val gender: String?,
    val userPhone : String,
    val birthDate : String,
    val pushAllowed: Boolean,
    val symptomText: String,
    val familyMemberId: String?,
    val state: MyMedicalState,
    val type: HospitalMedicalType,
    val platform : String?,
    val scheduleReceiptTime: String,
    val examination: ArrayList<String>,
    val receptionRequestTraffic : ReceiptTraffic?,
    val autoCancel : ReceiptAutoCancel?,
    val cancelTriggerTime: String,
    val questionnaireAnswerId: String?,
    val questionnaireId: String,
    val questionnaireState: String,
    val hospitalPatientNotice: Notice?,
    val treatWaiting: Int,
    val realTreatWaiting: Int,
    val displayTreatWaiting: Int,
    val waitingsTime: WaitingsTime?,
    val subject: String,
    val examinationInfantState: String,
    val messageState: String,
    val payment: ReceptionPaymentInfo?,
    val usePayment: Boolean,
    val visitType: String,
    val telemedicine: TeleMedicineInfo,
    val hospitalTel: String
)
