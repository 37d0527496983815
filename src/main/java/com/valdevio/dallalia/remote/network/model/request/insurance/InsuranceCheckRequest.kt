package com.valdevio.dallalia.remote.network.model.request.insurance

/**
 * - insuranceCompanyId: 보험사 ID
 * - userDi: 사용자의 DI값
 * - accidentDate: 사고일자
 * - ssn: 주민등록번호(선택)
 */
data class InsuranceCheckRequest(
    val userDi:String?,
    val accidentDate:String,
    val insuranceCompanyId:String,
    val ssn:String? = null
)
