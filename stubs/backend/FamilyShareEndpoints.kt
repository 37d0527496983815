// Stand-in backend (see BackendStandIn): family sharing by invite code: the signed-in user's partner
// code, which holds for a while, connecting to the account whose code the user enters, disconnecting it, and the user's family
// (the user, the connected partner and the user's members).
package backend

import java.time.Duration
import java.time.Instant

object FamilyShareEndpoints : RouteGroup() {
    /** How long a partner code can be entered after it is made. */
    private val CODE_LIFETIME: Duration = Duration.ofMinutes(10)

    /** A user's partner code, good until expiresAt. */
    class PartnerCode(val code: String, val userId: String, val expiresAt: Instant)

    /** The account that entered a code (partnerId) and the code's owner: they share their children. */
    class Connection(val ownerId: String, val partnerId: String)

    private val codes = mutableListOf<PartnerCode>()
    /** Each stand-in's connections (its state's), so one test's connection isn't another's. */
    private val connectionsByState: MutableMap<BackendState, MutableList<Connection>> =
        java.util.Collections.synchronizedMap(java.util.WeakHashMap())

    private fun connections(state: BackendState): MutableList<Connection> =
        connectionsByState.getOrPut(state) { java.util.Collections.synchronizedList(mutableListOf()) }

    init {
        // FamilyApi.getPartnerCode: ShareFamilyEntity.Response {code, expiresIn (seconds left)}: the
        // user's code while it holds, else a new one.
        get("/v3/users/me/partner-code") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val now = call.state.now()
            val code = codes.firstOrNull { it.userId == user.id && it.expiresAt.isAfter(now) }
                ?: PartnerCode(newCode(), user.id, now.plus(CODE_LIFETIME)).also { made ->
                    codes.removeAll { it.userId == user.id }
                    codes += made
                }
            Answers.json(linkedMapOf("code" to code.code, "expiresIn" to Duration.between(now, code.expiresAt).seconds.toInt()))
        }

        // FamilyApi.getFamilyList: FamilyInfoEntity.Response, the user's family: the user and the partner
        // connected by a code (either way round) as its parents, the user's members, the partner.
        get("/v3/families/me") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val partner = partnerOf(call.state, user.id)
            val at = BackendState.format(call.state.now())
            Answers.json(linkedMapOf(
                "_id" to "family-${user.id}",
                "parentIds" to listOfNotNull(user.id, partner?.id),
                "primaryParentId" to user.id,
                "secondaryParentId" to partner?.id.orEmpty(),
                "familyMembers" to call.state.familyMembers.filter { it.userId == user.id }.map {
                    linkedMapOf("_id" to it.id, "name" to it.name, "birthDate" to it.birthDate.replace("-", ""),
                        "gender" to it.gender, "familyType" to it.familyType)
                },
                "partner" to partner?.let { linkedMapOf("_id" to it.id, "name" to it.name, "profileImage" to it.profileImage) },
                "active" to true,
                "createdAt" to at,
                "updatedAt" to at,
            ))
        }

        // FamilyApi.createFamilyShare {code}: connects the user to the owner of a code that still holds.
        post("/v3/users/me/family") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val entered = call.body().requireString("code")
            val code = codes.firstOrNull { it.code == entered && it.expiresAt.isAfter(call.state.now()) }
                ?: return@post Answers.notFound("Partner code")
            if (code.userId == user.id) {
                return@post Answers.error(400, "BadRequest", "A user can't enter their own code", "OWN_CODE")
            }
            val connections = connections(call.state)
            if (connections.none { it.ownerId == code.userId && it.partnerId == user.id }) {
                connections += Connection(code.userId, user.id)
            }
            Answers.empty()
        }

        // FamilyApi.disconnectFamily {switch}: the user's connection to the partner (either way round) ends;
        // a user with no partner is refused.
        delete("/v3/users/me/family") { call, _ ->
            val user = call.user ?: return@delete Answers.unauthorized()
            if (!connections(call.state).removeAll { it.ownerId == user.id || it.partnerId == user.id }) {
                return@delete Answers.error(400, "BadRequest", "연결된 공유 부모가 없어요", "NO_PARTNER")
            }
            Answers.empty()
        }
    }

    /** The account connected to [userId] by a code (either way round), if any. */
    fun partnerOf(state: BackendState, userId: String): UserRecord? =
        connections(state).firstOrNull { it.ownerId == userId || it.partnerId == userId }
            ?.let { if (it.ownerId == userId) it.partnerId else it.ownerId }
            ?.let { id -> state.users.firstOrNull { it.id == id } }

    /**
     * The user's family as GET /v3/users/me carries it (UserEntity.Response.Family: the user and the partner as its
     * parents, and the partner, whom the family list's share rows and the disconnect dialog name); null without a partner.
     */
    fun familyOf(state: BackendState, userId: String): Map<String, Any?>? = partnerOf(state, userId)?.let { partner ->
        linkedMapOf(
            "_id" to "family-$userId",
            "parentIds" to listOf(userId, partner.id),
            "primaryParentId" to userId,
            "secondaryParentId" to partner.id,
            "partner" to linkedMapOf("_id" to partner.id, "name" to partner.name, "profileImage" to partner.profileImage),
        )
    }

    /** Six digits that no code in use has. */
    private fun newCode(): String {
        var code: String
        do {
            code = (100000..999999).random().toString()
        } while (codes.any { it.code == code })
        return code
    }
}
