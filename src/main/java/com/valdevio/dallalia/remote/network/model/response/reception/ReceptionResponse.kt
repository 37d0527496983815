package com.valdevio.dallalia.remote.network.model.response.reception

import com.valdevio.dallalia.remote.network.model.response.hospital.HospitalNoticeResponse
import com.valdevio.dallalia.remote.network.model.response.receipt.ReceiptTrafficResponse
import com.valdevio.dallalia.shared.model.reception.AutoCancelEntity
import com.valdevio.dallalia.shared.model.reception.RecordHospitalEntity
import com.google.gson.annotations.SerializedName

data class ReceptionResponse(
    @SerializedName("_id") val id: String, // 접수 유니크 Id
    val userId: String, // 신청자 아이디
    val familyMemberId: String?, // 본인 접수일경우 null 경우가능
    val userName: String, // 이름
    val phone: String?, // 전화번호
    val userProfileImage: String?, // 사용자 프로필이미지
    val birthDate: String?, // 생년월일
    val gender: String?, // 성볋
    val nationalInfo: Int, // 0: 의료보험 미등록자, 1: 의료보험 직장가입자, 2: 의료보험 지역가입자, 3: 의료보험 의료급여수급권자, 4: 의료보험 건강보험
    val familyType: String?, // 가족 타입 'me'(본인)' , 'child'(자녀), 'baby_child': '영유아', 'elder_child': '노약자'
    val platform: String?, // 플랫폼 타입 reservation, receipt
    val type: String, // Advance 혹은 Receipt
    val state: String, // 대기 | 입실허가 | 삭제  | canceled
    val messageState: String?, // 메시지 상태, 현재는 취소에서 사용중
    val denyReason: String?, // 거부 사유
    val visitType: String, // 초진 | 재진
    val treatWaiting: Int, // 진료 대기
    val unitKey: String?, // 부서키
    val unitTitle: String, // 진료과명
    val newPatient: Boolean, // 내원기록 유무. true 초진, false 재진
    val symptomText: String, // 증상
    val examination: List<String>, // 검사
    val pushAllowed: Boolean, // 푸시사용 유무
    val subject: String?, // 차원리스트를 남기기 위한 디자인용 키값
    val createdAt: String, // 생성일
    val updatedAt: String?, // 접수 수정일
    val scheduleReceiptTime: String?, // 수납시간
    val isAutoCancel: Boolean, // 자동취소여부
    val cancelTriggerTime: String?, // 자동취소 트리거발동시간
    val autoCancel: AutoCancelEntity.Response?, // 자동취소 정보
    val hospital: RecordHospitalEntity.Response, // 병원정보
    val hospitalPatientNotice: HospitalNoticeResponse.Response?, // 병원 공지사항
    val isReceipt: Boolean, // 접수병원 여부
    val isReservation: Boolean, // 예약병원 여부
    val hospitalTel: String, // 병원번호
    val isAgreedPaper: Boolean, // 종이차트 이용 여부
    val userUsePaper: Boolean, // 회원 종이차트 이용 여부
    val hospitalUsePaper: Boolean, // 병원 종이차트 이용 여부
    val usePayment: Boolean, // 원격수납 사용여부
    val useTelemedicine: Boolean, // 원격 사용 여부
    val tempReservationDatetime: String?, // 가 예약 시각
    val confirmReservationDatetime: String?, // 진짜 예약 시각
    val completeDatetime: String?, // 접수 완료 시각
    val retractDatetime: String?, // 접수 회수 시각
    val denyDatetime: String?, // 접수 거부 시각
    val cancelDatetime: String?, // 접수 취소 시각
    val payment: ReceptionPaymentInfoResponse?, // 선결제 정보
    val receptionRequestTraffic: ReceiptTrafficResponse?, // 교통수단 정보
    val questionnaireAnswerId: String?,
    val questionnaireId: String?, // 질문 아이디
    val questionnaireState: String?, // 질문 상태,
    val examinationInfantState: String?,// 아이 예방접종 상태
    val nationalExamAvailability: Boolean? = false,//국가검진 유무
    val isNMEReservation: Boolean? = false, //국가검진 예약 데이터
    val NMETargetId: String?,
    var cancelCount: Int = 0,
    var applyPenaltyCount: Int = 0
)
