/*
 * Agreement screen state: the policy id and its summary, blank in EMPTY.
 */
package app.agreement

data class KidsGrowthAgreementState(
    val policyId: String,
    val summary: String
) {
    companion object {
        val EMPTY = KidsGrowthAgreementState(
            "", ""
        )
    }
}
