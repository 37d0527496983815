package com.valdevio.dallalia.domain.handler.reception

import app.payment.intent.ReceptionPaymentState
import app.receipt.state.ReceptionUserState
import app.visit.ReceptionInformationState
import com.valdevio.dallalia.shared.model.payment.ReceptionPaymentEntity
import com.valdevio.dallalia.shared.model.payment.type.PaymentTypeEntity
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomEntity
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import com.valdevio.dallalia.shared.model.reception.payment.WrappingPayment
import dialog.state.ReceiptContainerState

/**
 * This is an immutable snapshot of the reception flow that the request builders below read from.
 */
data class ReceptionContainerState(
    // 화면
    val page: ReceptionAction.ReceptionPage = ReceptionAction.ReceptionPage.USER,
    // 접수/예약 여부
    val isReceipt: Boolean = true,
    // 선택한 병원
    val hospitalId: String = "",
    // 선택한 병원명
    val hospitalTitle: String = "",
    // 병원에서 지원하고 있는 서비스 타입
    val serviceTypes: List<String> = emptyList(),
    // 유입경로
    val inflowPath: String? = null,
    // 사용자 상태
    val userState: ReceptionUserState = ReceptionUserState(),
    // 접수 상태
    val receiptContainerState: ReceiptContainerState = ReceiptContainerState(),
    // 결제 상태
    val paymentState: ReceptionPaymentState = ReceptionPaymentState(),
    // 정보확인 상태
    val informationState: ReceptionInformationState = ReceptionInformationState.EMPTY,
    // 예약날짜
    val reservationDate: String? = null,
    // 예약시간
    val reservationTime: String? = null,
    // 주민번호 입력 가능 여부
    val supportedSSN: Boolean = false,
    // 방문 이력 사용자
    val visitedUsers: List<String> = emptyList(),
    // 이전 버튼 상태
    val prevButtonState: ContainerButtonState = ContainerButtonState("이전", false, buttonState = ReceptionEffect.Cleared),
    // 다음 버튼 상태
    val nextButtonState: ContainerButtonState = ContainerButtonState("다음", true, buttonState = ReceptionEffect.Idle),
    // 프로그레스 상태
    val progress: Int = 0,
    // 프로그레스 다이얼로그 카운트
    val progressDialogCount: Int = 0,
) {
    // 선택된 사용자 리스트를 접수/예약 API에 적합한 형태로 변환해주는 함수
    fun toBulkRequest(encryptedSSNMap: Map<String, String>): ReceptionEntity.BulkRequest {
        val typeList = userState.getSelectedUsers()
        val telvoLinItem = receiptContainerState.telvoLinSectionState.selectedTelvoLin
        val selectedSymptom = receiptContainerState.symptomSectionState.selectedSymptom

        // This builds one entry per selected user, so an empty selection sends an empty users
        // list.
        val list = typeList.map {
            ReceptionEntity.BulkRequest.User(
                familyMemberId = when (it) {
                    is WrappingUser.Family -> it.id
                    is WrappingUser.User -> null
                },
                symptomText = buildSummaryText(),
                symptom = selectedSymptom?.id,
                comment = receiptContainerState.additionalSectionState.message,
                symptomCategory = selectedSymptom?.let { s ->
                    SymptomEntity.Request(id = s.id, name = s.name)
                },
                symptomList = selectedSymptom?.symptomDetails?.map { detail -> detail.name },
                inflowPath = inflowPath,
                serialNumber = if (encryptedSSNMap.isNotEmpty()) encryptedSSNMap[it.id] else null
            )
        }
        // LorraLorType.valueOf throws IllegalArgumentException when lorraLorType is null
        // (looked up as "") or is not an exact constant name, so a treatment way must be selected
        // before building this.
        return ReceptionEntity.BulkRequest(
            hospitalId = hospitalId,
            unitKey = telvoLinItem?.unitKey,
            payment = createPaymentRequest(),
            visitType = LorraLorType.valueOf(receiptContainerState.lorraLorSectionState.selectedWay ?: ""),
            users = list,
        )
    }

    // 선택된 사용자 리스트를 예약 API에 적합한 형태로 변환해주는 함수
    fun toReservation(): ReceptionEntity.Request.Reservation {
        val typeList = userState.getSelectedUsers()
        val telvoLinItem = receiptContainerState.telvoLinSectionState.selectedTelvoLin
        val selectedSymptom = receiptContainerState.symptomSectionState.selectedSymptom

        // Same precondition as the bulk request: an unset or unknown lorraLorType makes
        // valueOf throw.
        return ReceptionEntity.Request.Reservation(
            hospitalId = hospitalId,
            userId = null,
            // 선택된 가족 ID
            familyMemberId = typeList.filterIsInstance<WrappingUser.Family>().firstOrNull()?.id,
            // 선택된 의원 부서그룹
            unitKey = telvoLinItem?.unitKey,
            // 증상모음 텍스트
            symptomText = buildSummaryText(),
            // 1차 증상 ID
            symptom = selectedSymptom?.id,
            // 1차 증상 객체 정보
            symptomCategory = SymptomEntity.Request(
                id = selectedSymptom?.id,
                name = selectedSymptom?.name ?: ""
            ),
            // 2차 증상 상세 항목 리스트
            symptomList = selectedSymptom?.symptomDetails?.map { it.name },
            // 추가 메모
            comment = receiptContainerState.additionalSectionState.message,
            // 유입 경로
            inflowPath = inflowPath,
            // 결제 정보(결제 타입, 결제 키, 결제 수단 등)
            payment = createPaymentRequest(),
            // 치료 유형
            visitType = LorraLorType.valueOf(receiptContainerState.lorraLorSectionState.selectedWay ?: ""),
            // 예약 날짜
            reservationDate = reservationDate,
            // 예약 시간
            reservationTime = reservationTime
        )
    }

    // 결제 섹션이 활성화된 경우 섹션의 정보로, 아니면 선택한 결제 수단으로 결제 요청 정보를 만듦
    fun createPaymentRequest(): ReceptionPaymentEntity.Request {
        // This is true only when at least one selected entry is WrappingUser.User; a selection of
        // Family entries alone gives false.
        val isFamily = userState.getSelectedUsers()
            .filterIsInstance<WrappingUser.User>()
            .firstOrNull() != null

        return if (receiptContainerState.paymentSectionState.isEnabled) {
            // 결제 키 유무에 따라 결제 타입 결정
            val billingKey = receiptContainerState.paymentSectionState.billingKey
            // A null or empty billing key selects ONSITE, but paymentKey below still passes the
            // raw key, so it may be an empty string.
            val type = if (!billingKey.isNullOrEmpty()) {
                PaymentTypeEntity.TOSS.name
            } else {
                PaymentTypeEntity.ONSITE.name
            }
            ReceptionPaymentEntity.Request(
                // 결제 타입
                type = type,
                // 결제 키
                billingKey = receiptContainerState.paymentSectionState.billingKey,
                // 결제 수단
                payMethod = receiptContainerState.paymentSectionState.payMethodType?.name,
                isAgreePrescription = isFamily
            )
        } else {
            // 접수/예약 정보 > 결제 항목에서 선택한 정보
            val payment = paymentState.selectedPayment
            // Anything other than WrappingPayment.Payment, including no selection, falls back to
            // an on-site request with no key or method.
            if (payment is WrappingPayment.Payment) {
                ReceptionPaymentEntity.Request(
                    type = "TOSS",
                    billingKey = payment.item.billingKey,
                    payMethod = payment.item.payMethod?.name,
                    isAgreePrescription = isFamily
                )
            } else {
                ReceptionPaymentEntity.Request(
                    type = "ONSITE",
                    billingKey = null,
                    payMethod = null,
                    isAgreePrescription = isFamily
                )
            }
        }
    }

    // 증상명, 상세 증상, 메모를 '/'로 이어 붙인 요약 텍스트 (없으면 null)
    fun buildSummaryText(): String? {
        val symptom = receiptContainerState.symptomSectionState.selectedSymptom
        val subSymptom = symptom?.symptomDetails

        // Parts are joined only when present, with no leading slash. For example, symptom "Cough",
        // details "dry" and "night", and memo "since Monday" give "Cough/dry,night/since Monday".
        // A memo alone gives just the memo.
        return buildString {
            symptom?.let {
                if (isNotEmpty()) append("/")
                append(it.name)
            }
            // An empty detail list or an empty memo adds nothing, and if every part is absent the
            // result is null rather than "".
            subSymptom?.takeIf { it.isNotEmpty() }?.let {
                if (isNotEmpty()) append("/")
                append(it.joinToString(",") { detail -> detail.name })
            }
            receiptContainerState.additionalSectionState.message?.takeIf { it.isNotEmpty() }?.let {
                if (isNotEmpty()) append("/")
                append(it)
            }
        }.ifEmpty { null }
    }

    data class ContainerButtonState(
        val title: String,
        val isVisible: Boolean,
        val buttonState: ReceptionEffect
    )
}
