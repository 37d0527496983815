package com.valdevio.dallalia.data.model.receipt.type

/**
 * 접수요청 자동 취소 유형 데이터
 */
enum class AutoCancelTypeData(val title: String, val message: String) {

    /**
     * 서비스 자동취소 정책
     */
    DDOCDOC_AUTO_CANCEL_POLICY("예시앱", "접수완료"),

    /**
     * 서비스 자동취소 진료차례 정책
     */
    DDOCDOC_AUTO_CANCEL_MEDICAL_TURN_POLICY("예시앱", "진료차례"),

    /**
     * 병원 자동취소 진료차례 정책
     */
    HOSPITAL_AUTO_CANCEL_POLICY("병원", "진료차례")
}
