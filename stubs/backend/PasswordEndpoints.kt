// Stand-in backend (see BackendStandIn): the signed-in user's password change (UserApi.changePassword,
// POST /v2/users/me/password/reset). Each user's password is kept in memory beside each BackendState (the
// seed user's below); a change needs the current password, a new one of 6 to 20 characters (the app's own
// rule, PasswordChange.State) and the same new password repeated, and the new one is then in force.
// The password finder: GET /v3/users/person (UserApi.getPersonCertification) finds the account of a verified
// person (their DI, as the verification derives it from name, birth date and phone, and their name); PUT
// /v3/users/{id}/password/reset (UserApi.resetPassword; the app puts the account's email in the path) sets a new
// password for that account when the query names the same verified person.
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

        // CertificationEntity.Response of the account the verified person holds; 404 when they hold none.
        get("/v3/users/person") { call, _ ->
            val user = verifiedPerson(call) ?: return@get Answers.error(404, "NotFound", "No account of this person", "NOT_FOUND", "가입된 계정이 없습니다.")
            val email = LoginEndpoints.emailsOf(call.state).entries.firstOrNull { it.value == user.id }?.key
            Answers.json(linkedMapOf(
                "_id" to user.id,
                "birthDate" to user.birthDate?.replace("-", ""),
                "gender" to user.gender,
                "name" to user.name,
                "phone" to user.phone,
                "di" to call.query("di"),
                "provider" to if (email != null) "local" else "kakao",
                "email" to email,
            ))
        }

        // {password, repeatPassword}; the query: $index (EMAIL), di, name, phone, timestamp, hmac of the verification.
        put("/v3/users/{id}/password/reset") { call, params ->
            val id = params.getValue("id")
            val userId = LoginEndpoints.emailsOf(call.state)[id.trim().lowercase()] ?: id
            val user = verifiedPerson(call)?.takeIf { it.id == userId }
                ?: return@put Answers.error(403, "Forbidden", "The verification names another person", "NOT_VERIFIED")
            val body = call.body()
            val password = body.requireString("password")
            if (password.length !in 6..20) throw BadRequest("The new password must be 6 to 20 characters")
            if (password != body.requireString("repeatPassword")) throw BadRequest("The new passwords differ")
            passwordsOf(call.state)[user.id] = password
            Answers.empty()
        }
    }

    /** The user whose identity DI and name the request's query (di, name) carries, if any. */
    private fun verifiedPerson(call: ApiCall): UserRecord? {
        val di = call.query("di")?.takeIf { it.isNotEmpty() } ?: return null
        val name = call.query("name")
        return call.state.users.firstOrNull { it.name == name && UserEndpoints.identityDi(it.name, it.birthDate, it.phone) == di }
    }
}
