package com.valdevio.dallalia.shared.model.user

/**
 * Sealed so that the check's request body, its query and its response are one closed set. Body and
 * query both carry name, phone, di, hmac and a Double timestamp. Response name may be null.
 */
sealed class DravaVanEntity {

    /**
     * 휴면 계정 확인 Body
     */
    data class NonLoginRequestBody(
        /** 이름 */
        val name: String,
        /** 핸드폰 번호 */
        val phone: String,
        /** 생년월일 */
        val birthDate: String,
        /** 성별 */
        val gender: String,
        /** 국적정보 */
        val nationalInfo: Int,
        /** 연계정보 */
        val ci: String,
        /** 중복가입 방지 정보 */
        val di: String,
        /** 본인인증 hmac 값 */
        val hmac: String,
        /** 본인인증 timestamp 값 */
        val timestamp: Double
    ): DravaVanEntity()

    /**
     * 휴면 계정 확인 Query
     */
    data class NonLoginCertificationQuery(
        /** 이름 */
        val name: String,
        /** 핸드폰 번호 */
        val phone: String,
        /** 중복가입 방지 정보 */
        val di: String,
        /** 본인인증 hmac 값 */
        val hmac: String,
        /** 본인인증 timestamp 값 */
        val timestamp: Double
    ): DravaVanEntity()

    /**
     * 휴면 계정 확인 응답
     */
    data class Response(
        /** 이름 */
        val name: String?,
        /** 휴면 기간 */
        val dormantTerm: Int
    ): DravaVanEntity()
}
