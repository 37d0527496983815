/*
 * Maps a consent button click to an update, choosing the update by whether an auth token exists.
 */
package app.agreement2

import auth.AuthRepository

class AgreementUpdateSelector(
    private val authRepository: AuthRepository
) {
    fun select(params: AgreementAction.ClickButton): AgreementUpdate {
        val token = authRepository.getToken()

        // A null token and an empty token both choose the device-push path.
        return if (!token.isNullOrEmpty()) {
            // 로그인 상태 → 마케팅 수신 동의 업데이트
            AgreementUpdate.PostMarketingAgreement(params.allowed)
        } else {
            AgreementUpdate.PutAllowedADPush(params.allowed)
        }
    }
}
