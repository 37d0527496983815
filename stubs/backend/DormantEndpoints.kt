// Stand-in backend (see BackendStandIn): dormant accounts and the personal-data retention term. Kept in memory
// beside each BackendState: which users are dormant (the seed's dormant user below) and each user's retention
// term in months (12 unless changed). An email login of a dormant account opens a dormant session only (scope
// "dormant-users", a token that the other endpoints don't take); with it the account is read and reactivated,
// which opens an ordinary session. The paths are this project's: the code names none for these calls.
package backend

import java.util.Collections
import java.util.WeakHashMap
import okhttp3.mockwebserver.MockResponse

object DormantEndpoints : RouteGroup() {

    /** The seed's dormant user, with the login email and password it signs in with. */
    const val DORMANT_USER_ID = "user-dormant"
    const val DORMANT_EMAIL = "minjun@example.com"
    const val DORMANT_PASSWORD = "sleepy1234"

    /** The retention term of a user who never chose one (months). */
    private const val DEFAULT_TERM = 12

    private class Dormancy(
        val dormantUsers: MutableSet<String> = Collections.synchronizedSet(mutableSetOf(DORMANT_USER_ID)),
        /** Dormant session token -> user id. */
        val sessions: MutableMap<String, String> = Collections.synchronizedMap(mutableMapOf()),
        /** User id -> retention term (months; 0: until withdrawal). */
        val terms: MutableMap<String, Int> = Collections.synchronizedMap(mutableMapOf()),
    )

    private val states: MutableMap<BackendState, Dormancy> = Collections.synchronizedMap(WeakHashMap())

    private fun of(state: BackendState): Dormancy = states.getOrPut(state) { Dormancy() }

    fun isDormant(state: BackendState, userId: String): Boolean = userId in of(state).dormantUsers

    /** A dormant session for the user's login: DdocdocAuthToken.Response with the dormant scope (access and refresh token). */
    fun newDormantSession(state: BackendState, userId: String): MockResponse {
        val token = state.newId("dormant-token-")
        // The session's refresh token names it too: the app's API client sends the stored refresh token as the bearer.
        val refresh = state.newId("dormant-refresh-")
        of(state).sessions[token] = userId
        of(state).sessions[refresh] = userId
        return Answers.json(linkedMapOf(
            "scope" to "dormant-users",
            "token" to null,
            "access_token" to token,
            "refresh_token" to refresh,
            "expires_in" to 30
        ))
    }

    init {
        // UserApi.getDravaVan: DravaVanEntity.Response {name, dormantTerm} of the dormant session's account.
        get("/v3/dormant-users/me") { call, _ ->
            val user = dormantUser(call) ?: return@get Answers.error(403, "Forbidden", "A dormant session is required", "NOT_DORMANT")
            Answers.json(linkedMapOf("name" to user.name, "dormantTerm" to (of(call.state).terms[user.id] ?: DEFAULT_TERM)))
        }

        // UserApi.reactivateDravaVan: the dormant account becomes active; answers a new ordinary session.
        delete("/v3/dormant-users/me") { call, _ ->
            val user = dormantUser(call) ?: return@delete Answers.error(403, "Forbidden", "A dormant session is required", "NOT_DORMANT")
            of(call.state).dormantUsers -= user.id
            UserEndpoints.newSession(call.state, user.id)
        }

        // UserApi.getDormantTerm: the signed-in user's name and retention term.
        get("/v3/users/me/dormant-term") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            Answers.json(linkedMapOf("name" to user.name, "dormantTerm" to (of(call.state).terms[user.id] ?: DEFAULT_TERM)))
        }

        // UserApi.updateDormantTerm {dormantTerm}: one of the terms the screen offers (12, 36, 60 months, or 0: until
        // withdrawal). An account still dormant can't change it.
        put("/v3/users/me/dormant-term") { call, _ ->
            val user = call.user ?: return@put Answers.unauthorized()
            if (isDormant(call.state, user.id)) return@put Answers.error(403, "Forbidden", "The account is dormant", "DORMANT")
            val term = call.body().get("dormantTerm")?.takeIf { it.isJsonPrimitive }?.asInt
                ?: throw BadRequest("dormantTerm is required")
            if (term !in listOf(0, 12, 36, 60)) throw BadRequest("dormantTerm must be 0, 12, 36 or 60")
            of(call.state).terms[user.id] = term
            Answers.empty()
        }
    }

    /** The account of the request's dormant session while it is still dormant. */
    private fun dormantUser(call: ApiCall): UserRecord? {
        val dormancy = of(call.state)
        val userId = call.bearerToken?.let { dormancy.sessions[it] }?.takeIf { it in dormancy.dormantUsers } ?: return null
        return call.state.users.firstOrNull { it.id == userId }
    }
}
