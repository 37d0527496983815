/*
 * Declares a read-only contract for a medical reception record: identifiers, state, hospital,
 * paper and payment flags, waiting counts, reservation times, questionnaire links, patient details
 * and lifecycle timestamps. Every member is an abstract property, so implementers supply all
 * values and the interface itself holds no state or logic. A nested sealed class models three
 * auto-cancel cases that share one default label.
 */
package com.valdevio.dallalia.shared.model.reception.record

import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import com.valdevio.dallalia.shared.enumeration.reception.MyMedicalStateEntity
import com.valdevio.dallalia.shared.model.hospital.HospitalNoticeEntity
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.shared.model.reception.ReceiptAutoCancelEntity
import com.valdevio.dallalia.shared.model.reception.ReceiptTrafficEntity
import com.valdevio.dallalia.shared.model.reception.ReceptionPaymentInfoEntity
import com.valdevio.dallalia.shared.model.reception.RecordHospitalEntity

interface AbstractMedicalRecord  {
    abstract val id: String
    abstract val unitKey: String?
    abstract val unitTitle: String
    abstract val state: MyMedicalStateEntity
    abstract val symptomText: String
    abstract val visitType: LorraLorType
    abstract val examination: List<String>
    abstract val examinationInfantState: String?
    abstract val hospital: RecordHospitalEntity.Response
    abstract val type: HospitalMedicalTypeEntity

    /**
     * These are three independent flags, and nothing in the contract links them.
     */
    abstract val userUsePaper: Boolean
    abstract val hospitalUsePaper: Boolean
    abstract val isAgreedPaper: Boolean

    /**
     * This is independent of usePayment: the types allow a null payment while usePayment is true,
     * so callers should check both.
     */
    abstract val payment: ReceptionPaymentInfoEntity.Response?
    abstract val usePayment: Boolean


    abstract val subject: String?
    abstract val treatWaiting: Int
    /**
     * This is separate from treatWaiting, and nothing here derives one from the other, so each is
     * supplied on its own.
     */
    abstract val displayTreatWaiting: Int
    abstract val firstTreatWaitings: Int
    abstract val nationalInfo: Int
    /**
     * This is a nullable Boolean, so null is a third state apart from false.
     */
    abstract val nationalExamAvailability: Boolean?

    abstract val newPatient: Boolean
    abstract val useTelemedicine: Boolean
    abstract val tempReservationDatetime: String?
    abstract val confirmReservationDatetime: String?
    abstract val isReservation: Boolean
    abstract val isReceipt: Boolean
    abstract val receptionRequestTraffic: ReceiptTrafficEntity?

    abstract val autoCancel: ReceiptAutoCancelEntity.Response?



    abstract val NMETargetId: String?
    abstract val isNMEReservation: Boolean?

    abstract val isReviewWritable: Boolean?

    abstract val createdAt: String
    abstract val updatedAt: String?

    abstract val questionnaireId: String?
    abstract val questionnaireState: String?
    abstract val questionnaireAnswerId: String?

    abstract val birthDate: String?
    abstract val gender: String?
    abstract val userId: String
    abstract val parentName: String?
    abstract val phone: String?

    abstract val userName: String
    abstract val userProfileImage: String?
    abstract val familyType: String?
    abstract val messageState: String?
    abstract val platform: String?

    abstract val isAutoCancel : Boolean

    /**
     * Lifecycle times here are nullable Strings, and the type enforces no date format.
     */
    abstract val familyMemberId: String?
    abstract val cancelDatetime: String?
    abstract val completeDatetime: String?
    abstract val cancelTriggerTime: String?
    abstract val denyDatetime: String?
    abstract val retractDatetime: String?

    abstract  val denyReason: String?

    abstract val hospitalPatientNotice: HospitalNoticeEntity.Response?

    sealed class AutoCancelState(val autoCancelText: String = "자동취소") {

        data class TreatWaiting(val delayTime: Int) : AutoCancelState()

        // This case adds a nullable cancelTriggerTime beside delayTime, unlike TreatWaiting.
        data class ZeroTreatWaiting(val delayTime: Int, val cancelTriggerTime : String?) : AutoCancelState()

        // This is a singleton case that carries no data beyond the default label.
        data object NotUseAutoCancel : AutoCancelState()
    }
}
