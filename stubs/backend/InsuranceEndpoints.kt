// Stand-in backend (see BackendStandIn): the insurance claims list of the claim screens (InsuranceApi's
// GET /v3/insurances, the claims a user filed with insurers). The claims are kept in memory beside each
// BackendState, seeded below; each answer is filtered and paged from them by the request.
package backend

import java.util.Collections
import java.util.WeakHashMap

/** One filed claim: who it was for, which insurer, the diagnosis or injury, its claim day (yyyy-MM-dd) and state. */
data class ClaimRecord(
    val id: String,
    val userId: String,
    val familyMemberId: String?,
    val receptionIds: List<String>,
    val insuranceCompanyName: String,
    val insuranceCompanyIcon: String,
    val diagnosisName: String?,
    val accidentSite: String?,
    val injuryType: String?,
    val insuranceName: String?,
    val insurantName: String,
    val claimDate: String,
    var state: String,
    val createdAt: String,
    var updatedAt: String,
)

object InsuranceEndpoints : RouteGroup() {

    private val states: MutableMap<BackendState, MutableList<ClaimRecord>> = Collections.synchronizedMap(WeakHashMap())

    /** The seed user filed two claims for the first child (one done, one in progress); the second user none. */
    fun seed(): MutableList<ClaimRecord> = mutableListOf(
        ClaimRecord("claim-1", SeedData.USER_ID, "child-1", listOf("reception-2"), "Hanbit Life", "https://cdn.app.example/insurers/hanbit.png",
            "Acute bronchitis", null, null, "Child care plan", "Han Jiwoo", "2024-03-12", "COMPLETED",
            "2024-03-12T02:00:00.000Z", "2024-03-15T02:00:00.000Z"),
        ClaimRecord("claim-2", SeedData.USER_ID, "child-1", listOf("reception-4"), "Saebom Fire", "https://cdn.app.example/insurers/saebom.png",
            null, "ARM", "FRACTURE", null, "Han Jiwoo", "2024-05-02", "REQUESTED",
            "2024-05-02T03:00:00.000Z", "2024-05-02T03:00:00.000Z"),
    )

    fun claimsOf(state: BackendState): MutableList<ClaimRecord> = states.getOrPut(state) { seed() }

    init {
        // InsuranceApi.getInsurances(userDi, familyMemberId, startDate, endDate, skip): ResultEntity of the
        // signed-in user's claims, newest claim day first; "None" as familyMemberId means the user's own claims.
        get("/v3/insurances") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            if (call.query("userDi").isNullOrEmpty()) throw BadRequest("userDi is required")
            val member = call.query("familyMemberId")
            val start = call.query("startDate")
            val end = call.query("endDate")
            val items = claimsOf(call.state)
                .filter { it.userId == user.id }
                .filter { member == null || (if (member == "None") it.familyMemberId == null else it.familyMemberId == member) }
                .filter { start == null || it.claimDate >= start }
                .filter { end == null || it.claimDate <= end }
                .sortedByDescending { it.claimDate }
                .map { render(it) }
            Answers.json(Answers.page(items, call.queryInt("skip", 0), 0))
        }
    }

    private fun render(claim: ClaimRecord): Map<String, Any?> = linkedMapOf(
        "_id" to claim.id,
        "userId" to claim.userId,
        "familyMemberId" to claim.familyMemberId,
        "receptionIds" to claim.receptionIds,
        "insuranceCompanyName" to claim.insuranceCompanyName,
        "insuranceCompanyIcon" to claim.insuranceCompanyIcon,
        "diagnosisName" to claim.diagnosisName,
        "accidentSite" to claim.accidentSite,
        "injuryType" to claim.injuryType,
        "insuranceName" to claim.insuranceName,
        "insurantName" to claim.insurantName,
        "claimDate" to claim.claimDate,
        "state" to claim.state,
        "createdAt" to claim.createdAt,
        "updatedAt" to claim.updatedAt,
    )
}
