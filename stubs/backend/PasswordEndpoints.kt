// Stand-in backend (see BackendStandIn): the signed-in user's password change (UserApi.changePassword,
// POST /v2/users/me/password/reset). Each user's password is kept in memory beside each BackendState (the
// seed user's below); a change needs the current password, a new one of 6 to 20 characters (the app's own
// rule, PasswordChange.State) and the same new password repeated, and the new one is then in force.
package backend

import java.util.Collections
import java.util.WeakHashMap

object PasswordEndpoints : RouteGroup() {

    /** The seed user's password. */
    const val SEED_PASSWORD = "dallalia12"

    private val states: MutableMap<BackendState, MutableMap<String, String>> = Collections.synchronizedMap(WeakHashMap())

    fun passwordsOf(state: BackendState): MutableMap<String, String> =
        states.getOrPut(state) {
            Collections.synchronizedMap(mutableMapOf(SeedData.USER_ID to SEED_PASSWORD, SeedData.UNCERTIFIED_USER_ID to SEED_PASSWORD,
                DormantEndpoints.DORMANT_USER_ID to DormantEndpoints.DORMANT_PASSWORD))
        }

    init {
        // UserChangePasswordRequest {oldPassword, password, repeatPassword}; answers no body.
        post("/v2/users/me/password/reset") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val body = call.body()
            val old = body.requireString("oldPassword")
            val password = body.requireString("password")
            val repeat = body.requireString("repeatPassword")
            val passwords = passwordsOf(call.state)
            if (passwords[user.id] != old) {
                return@post Answers.error(400, "BadRequest", "The current password is wrong", "PASSWORD_MISMATCH", "현재 비밀번호가 일치하지 않습니다.")
            }
            if (password.length !in 6..20) throw BadRequest("The new password must be 6 to 20 characters")
            if (password != repeat) throw BadRequest("The new passwords differ")
            passwords[user.id] = password
            Answers.empty()
        }
    }
}
