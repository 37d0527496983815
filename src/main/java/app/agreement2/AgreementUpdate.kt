package app.agreement2

sealed class AgreementUpdate {
    data class PostMarketingAgreement(val allowed: Boolean) : AgreementUpdate()  // 토큰 있을 때 > 마케팅 정보 수신에 대한 약관 동의 API 호출
    data class PutAllowedADPush(val allowed: Boolean): AgreementUpdate() // 토큰 없을 때 > 마케팅정보 동의에 대한 디바이스 푸시 반영 여부 붅린
    /**
     * AgreementUpdateSelector never returns Empty, and Empty carries no allowed flag.
     */
    object Empty : AgreementUpdate()
}
