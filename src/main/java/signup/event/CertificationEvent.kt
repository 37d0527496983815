/*
 * Events of the certification and sign-up flow, some carrying a login token, a sign-up response or
 * the failure's Throwable.
 */
package signup.event

import com.valdevio.dallalia.shared.model.user.CertificationEntity

sealed interface CertificationEvent {
    data object EntryScreen : CertificationEvent
    data class FailureSignUP(val throws: Throwable) : CertificationEvent
    data class SuccessLogin(val token: String) : CertificationEvent
    /**
     * The response may be null, but a token is always required.
     */
    data class SuccessSignUp(
        val data: CertificationEntity.Response?,
        val token: String
    ) : CertificationEvent
    data object RequestCancel : CertificationEvent
    data object CancelMainAccountLink : CertificationEvent
    data object SuccessCertification : CertificationEvent
}
