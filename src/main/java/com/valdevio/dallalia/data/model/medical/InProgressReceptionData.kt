package com.valdevio.dallalia.data.model.medical

import com.valdevio.dallalia.data.model.hospital.HospitalNoticeData
import com.valdevio.dallalia.data.model.medical.state.MyMedicalStateData
import com.valdevio.dallalia.data.model.medical.type.HospitalMedicalTypeData
import com.valdevio.dallalia.data.model.payment.ReceptionPaymentData
import com.valdevio.dallalia.data.model.receipt.ReceiptTrafficData
import com.valdevio.dallalia.data.model.time.WaitingTimeData
import com.valdevio.dallalia.shared.model.reception.AutoCancelEntity
import com.valdevio.dallalia.shared.model.reception.RecordHospitalEntity

/**
 * Sealed, so a when over this type is exhaustive with Response alone; adding a subclass breaks
 * such when expressions until they handle it.
 */
sealed class InProgressReceptionData {
    /**
     * Data class equality and copy() cover every constructor parameter, so two responses differ if
     * any field, even updatedAt, differs. nationalExamAvailability and isNMEReservation become
     * false only when omitted; an explicit null still passes through, so read them with == true.
     * NMETargetId has no default and must always be passed, even as null.
     */
    data class Response(
        val id: String, // 예약 id
        val updatedAt: String?, // 수정 날짜
        val createdAt: String?, // 생성 날짜
        val hospital: RecordHospitalEntity.Response, // 병원
        val tempReservationDatetime: String?, // 임시 예약 날짜
        val confirmReservationDatetime: String?, // 확정 예약 날짜
        val unitKey: String?, // 예약 키
        val unitTitle: String, // 병원 이름
        val userId: String, // 유저 아이디
        val userName: String, // 유저 이름
        val userProfileImage: String?, // 유저 프로필
        val gender: String?, // 유저 성별
        val userPhone: String, // 유저 전화번호
        val birthDate: String?, // 유저 생년월일
        val pushAllowed: Boolean,
        val symptomText: String,
        val familyMemberId: String?,
        val state: MyMedicalStateData, // 진료 상태
        val type: HospitalMedicalTypeData, // 예약 타입
        val platform: String?, // 어떤 플랫폼 예약인지
        val scheduleReceiptTime: String?,
        val examination: List<String>,
        val receptionRequestTraffic: ReceiptTrafficData.Response?, // 접수 트래픽 관련 모델
        val autoCancel: AutoCancelEntity.Response?, // 예약 자동 취소 관련 정보
        val cancelTriggerTime: String,
        val questionnaireAnswerId: String?, // 문진표 답변 ID
        val questionnaireId: String, // 문진표 ID
        val questionnaireState: String, // 문진표 상태
        val hospitalPatientNotice: HospitalNoticeData.Response?,
        val treatWaiting: Int, // 대기중
        val waitingsTime: WaitingTimeData.Response?, // 대기시간
        val subject: String?,
        val examinationInfantState: String,
        val messageState: String,
        val payment: ReceptionPaymentData.Response?, // 결제 정보
        val usePayment: Boolean,
        val visitType: String, // 방문유형
        val hospitalTel: String, // 병원 번호
        val nationalExamAvailability: Boolean? = false,
        val isNMEReservation: Boolean? = false,
        val NMETargetId: String?,
    ) : InProgressReceptionData()
}
