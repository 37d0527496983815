/*
 * Holds the loading flag and four separate policy agreement flags, and derives whether all of them
 * are accepted.
 */
package norlavex

data class QuickVerityAgreementState(
    val showLoading: Boolean = false,
    val isDdocdocPolicyAgree: Boolean = false,
    val isNationalServicePolicyAgree: Boolean = false,
    val isNationalPrivacyPolicyAgree: Boolean = false,
    val isVaccinePolicyAgree: Boolean = false
) {
    /**
     * True only when all four policy flags are true, and showLoading has no effect on it.
     */
    val isAllAgreed: Boolean
        get() = isVaccinePolicyAgree && isDdocdocPolicyAgree && isNationalServicePolicyAgree && isNationalPrivacyPolicyAgree
}
