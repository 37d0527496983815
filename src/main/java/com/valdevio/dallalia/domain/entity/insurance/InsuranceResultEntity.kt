package com.valdevio.dallalia.domain.entity.insurance

import com.valdevio.dallalia.domain.entity.common.AccountEntity

/**
 * 접수 결과 조회 Entity
 */
data class InsuranceResultEntity(
    val _id: String,  // 문서 ID
    val name: String,  // 이름
    val birthDate: String,  // 생년월일
    val errorMessage: String?,  // 오류 메시지
    val insurantName: String,  // 피보험자명
    val insurantBirthDate: String,  // 피보험자 생년월일
    val phone: String,  // 전화번호
    val account: AccountEntity,  // 계좌 정보
    val accidentType: String?,  // 사고 구분
    val accidentDate: String,  // 사고 일자
    val diagnosisName: String?,  // 진단명
    val accidentSite: String?,  // 부상부위
    val injuryType: String?,  // 손해 종류
    val state: String,  // 상태
    val displayReceptionNumber: String?,  // 표시용 접수번호
    val receptions: List<ReceptionsEntity>  // 접수 이력
) {
    /**
     * One entry of the receptions list. Dates stay raw strings here with no parsing or format
     * check, and patientAmount is a plain Int carrying no unit; equality compares all five fields.
     */
    data class ReceptionsEntity(
        val completeDate: String,  // 완료 일시
        val hospitalTitle: String,  // 병원명
        val createdAt: String,  // 생성 일시
        val patientAmount: Int,
        val receptionId: String  // 접수 ID
    )
}
