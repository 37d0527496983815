package com.valdevio.dallalia.domain.usecase.insurance.query

// 보험 리스트 리스트를 가져오는 데이터 모델
data class InsuranceListQueryParams(
    val userDi : String?,
    val familyMemberId : String? = null,
    val startDate : String? = null,
    val endDate : String? = null,
    val skip : Int = 0
)
