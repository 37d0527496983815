/*
 * Holds one in-progress reception as an immutable value: a sealed parent with a nested Response
 * subtype that bundles patient, hospital, reservation, questionnaire, waiting and payment data,
 * with nested values taken from other entities' Response types. It has no logic, so any checks on
 * these fields happen elsewhere.
 */
package com.valdevio.dallalia.domain.entity.medical

import com.valdevio.dallalia.domain.entity.receipt.ReceiptTrafficEntity
import com.valdevio.dallalia.domain.entity.time.WaitingTimeEntity
import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import com.valdevio.dallalia.shared.enumeration.reception.MyMedicalStateEntity
import com.valdevio.dallalia.shared.model.hospital.HospitalNoticeEntity
import com.valdevio.dallalia.shared.model.payment.ReceptionPaymentEntity
import com.valdevio.dallalia.shared.model.reception.AutoCancelEntity
import com.valdevio.dallalia.shared.model.reception.RecordHospitalEntity

/**
 * Being sealed, its direct subclasses must sit in this package and module, and a when over it must
 * name each of them or add an else branch.
 */
sealed class InProgressReceptionEntity {

    /**
     * As a data class it gets equals, hashCode, copy and componentN from every constructor
     * property; the two Boolean? flags fall back to false when omitted but still accept an
     * explicit null, while NMETargetId has no default and must be passed, even as null.
     */
    data class Response(
        val id: String,
        val updatedAt: String?,
        val createdAt: String?,
        val hospital: RecordHospitalEntity.Response,
        val tempReservationDatetime: String?,
        val confirmReservationDatetime: String?,
        val unitKey: String?,
        val unitTitle: String,
        val userId: String,
        val userName: String,
        val userProfileImage: String?,
        val gender: String?,
        val userPhone: String,
        val birthDate: String?,
        val pushAllowed: Boolean,
        val symptomText: String,
        val familyMemberId: String?,
        val state: MyMedicalStateEntity,
        val type: HospitalMedicalTypeEntity,
        val platform: String?,
        val scheduleReceiptTime: String?,
        val examination: List<String>,
        val receptionRequestTraffic: ReceiptTrafficEntity.Response?,
        val autoCancel: AutoCancelEntity.Response?,
        val cancelTriggerTime: String,
        val questionnaireAnswerId: String?,
        val questionnaireId: String,
        val questionnaireState: String,
        val hospitalPatientNotice: HospitalNoticeEntity.Response?,
        val treatWaiting: Int,
        val waitingsTime: WaitingTimeEntity.Response?,
        val subject: String?,
        val examinationInfantState: String,
        val messageState: String,
        val payment: ReceptionPaymentEntity.Response?,
        val usePayment: Boolean,
        val visitType: String,
        val hospitalTel: String,
        val nationalExamAvailability: Boolean? = false,
        val isNMEReservation: Boolean? = false,
        val NMETargetId: String?,
    ) : InProgressReceptionEntity()
}
