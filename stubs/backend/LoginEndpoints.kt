// Stand-in backend (see BackendStandIn): the email login (AuthAgreementApi.loginWithEmail, POST /v3/auth/local).
// Each user's login email is kept in memory beside each BackendState (the seed users' below); the password is
// the one PasswordEndpoints keeps. A known email with its password opens a new session of that user (a new
// access and refresh token, as POST /v3/auth/refresh hands out; a dormant account's, a dormant session); anything
// else is refused.
package backend

import java.util.Collections
import java.util.WeakHashMap

object LoginEndpoints : RouteGroup() {

    /** The seed user's login email. */
    const val SEED_EMAIL = "seoyeon@example.com"

    private val states: MutableMap<BackendState, MutableMap<String, String>> = Collections.synchronizedMap(WeakHashMap())

    /** Email -> user id of the state's local accounts. */
    fun emailsOf(state: BackendState): MutableMap<String, String> =
        states.getOrPut(state) {
            Collections.synchronizedMap(mutableMapOf(SEED_EMAIL to SeedData.USER_ID, "minji@example.com" to SeedData.UNCERTIFIED_USER_ID,
                DormantEndpoints.DORMANT_EMAIL to DormantEndpoints.DORMANT_USER_ID))
        }

    init {
        // EmailLoginEntity.Request {email, password}; answers DdocdocAuthToken.Response.
        post("/v3/auth/local") { call, _ ->
            val state = call.state
            val body = call.body()
            val email = body.requireString("email").trim().lowercase()
            val password = body.requireString("password")
            val userId = emailsOf(state)[email]
            if (userId == null || PasswordEndpoints.passwordsOf(state)[userId] != password) {
                return@post Answers.error(400, "BadRequest", "The email or password is wrong", "LOGIN_FAILED",
                    "이메일 또는 비밀번호가 일치하지 않습니다.")
            }
            // A dormant account gets a dormant session only (DormantEndpoints).
            if (DormantEndpoints.isDormant(state, userId)) return@post DormantEndpoints.newDormantSession(state, userId)
            UserEndpoints.newSession(state, userId)
        }
    }
}
