package com.valdevio.dallalia.shared.model.reception

import com.valdevio.dallalia.shared.enumeration.receipt.MedicalQuestionnaireType
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import java.io.Serializable

/**
 * Response is the only subtype here; Java serialization of it throws at runtime if any non-null
 * field holds a value that is not itself serializable.
 */
sealed class ReceptionInformationEntity : Serializable {
    data class Response(
        val receptionType: MedicalQuestionnaireType,  // 접수 유형
        val lorraLorType: LorraLorType?,  // 치료방법
        val hospitalTitle: String?, // 병원 제목
        val hospitalTel: String?, // 병원 전화번호
        val isUser: Boolean, // 내 접수 여부
        val usePaper: Boolean?, // 서류접수 여부
        val automaticCancel: AutoCancelEntity.Response? = null, // 접수 자동 취소 정보
        val automaticIssuancePaper: Boolean?, // 서류 자동 발급 여부
        val treatWaiting: Int // 진료 대기 수
    ): ReceptionInformationEntity()
}
