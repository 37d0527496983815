// Stand-in backend (see BackendStandIn): the signed-in user's session: the token refresh. A refresh token
// of the state's sessions is exchanged once for a new access and refresh token of the same user; the
// used refresh token is gone afterwards, and any other token is refused (401). The signed-in user
// (GET /v3/users/me): the user of the request's session token, with their family members. The user's name-check
// info (GET /v3/users/me/name-check-info): the DI of their identity check, made once and kept on the user.
package backend

import java.security.MessageDigest
import java.util.Base64
import okhttp3.mockwebserver.MockResponse

object UserEndpoints : RouteGroup() {

    /** Days until a new token expires (the app stores today plus expires_in days). */
    private const val EXPIRES_IN_DAYS = 30

    /**
     * A new session of [userId]: a new access and refresh token kept in the state, answered as
     * DdocdocAuthToken.Response (the token refresh and the email login hand them out alike).
     */
    fun newSession(state: BackendState, userId: String): MockResponse {
        val accessToken = state.newId("access-token-")
        val refreshToken = state.newId("refresh-token-")
        state.sessions[accessToken] = userId
        state.sessions[refreshToken] = userId
        state.refreshTokens += refreshToken
        return Answers.json(
            linkedMapOf(
                "scope" to null,
                "token" to null,
                "access_token" to accessToken,
                "refresh_token" to refreshToken,
                "expires_in" to EXPIRES_IN_DAYS
            )
        )
    }

    /** Records [user]'s name check (kept if already made): the DI derived from their identity, so one person keeps one DI. */
    fun nameCheck(user: UserRecord, at: java.time.Instant) {
        user.di = identityDi(user.name, user.birthDate, user.phone)
        user.nameCheckedAt = user.nameCheckedAt ?: at
    }

    /** A person's DI, as a verification derives it from their identity (a yyyyMMdd birth date read as yyyy-MM-dd). */
    fun identityDi(name: String?, birthDate: String?, phone: String?): String {
        val date = birthDate?.takeIf { it.length == 8 && it.all(Char::isDigit) }
            ?.let { "${it.substring(0, 4)}-${it.substring(4, 6)}-${it.substring(6)}" } ?: birthDate
        val identity = listOf(name, date, phone).joinToString("|")
        return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-512").digest(identity.toByteArray()))
    }

    init {
        // TokenRefreshApi.refreshToken, AuthService.postAuthRefresh: "Authorization: Bearer <refresh token>".
        post("/v3/auth/refresh") { call, _ ->
            val state = call.state
            val refreshToken = call.bearerToken
            val userId = refreshToken?.takeIf { it in state.refreshTokens }?.let { state.sessions[it] }
                ?: return@post Answers.unauthorized()
            state.refreshTokens -= refreshToken
            state.sessions -= refreshToken
            newSession(state, userId)
        }

        // app.remote.api.UserApi.getUser, UserService.getUserInfo: "Authorization: Bearer <a session token>" (the
        // API client's ApiHeaderInterceptor sends the stored refresh token; any token of the user's sessions answers).
        get("/v3/users/me") { call, _ ->
            val state = call.state
            val user = state.userForToken(call.bearerToken)
                ?: return@get Answers.unauthorized()
            Answers.json(
                linkedMapOf(
                    "_id" to user.id,
                    "name" to user.name,
                    "phone" to user.phone,
                    // The login email of an email account (LoginEndpoints), else none.
                    "email" to LoginEndpoints.emailsOf(state).entries.firstOrNull { it.value == user.id }?.key,
                    // The app reads birth dates as yyyyMMdd (BirthDate, FamilyViews.bindBirthInfo); the state keeps yyyy-MM-dd.
                    "birthDate" to user.birthDate?.replace("-", ""),
                    "gender" to user.gender,
                    "address" to linkedMapOf("base" to user.address, "detail" to null, "zipCode" to null, "bCode" to null),
                    "profileImage" to user.profileImage,
                    "active" to true,
                    // The name-checked gates read nameCheck; the phone rows read phoneCheck and isCertification.
                    "nameCheck" to (user.nameCheckedAt != null),
                    "phoneCheck" to user.certified,
                    "isCertification" to user.certified,
                    // The user's answers to the policies (the prescription checker reads the PRESCRIPTION one).
                    "agreements" to state.userAgreements.filter { it.userId == user.id }.map { MyPageEndpoints.renderAgreement(it) },
                    // The family shared with a partner connected by a code (FamilyShareEndpoints), when there is one.
                    "family" to FamilyShareEndpoints.familyOf(state, user.id),
                    "familyMembers" to state.familyMembers.filter { it.userId == user.id }.map {
                        linkedMapOf(
                            "_id" to it.id,
                            "name" to it.name,
                            "birthDate" to it.birthDate.replace("-", ""),
                            "gender" to it.gender,
                            "familyType" to it.familyType,
                            "nationalInfo" to it.nationalInfo
                        )
                    }
                )
            )
        }

        // UserApi.getNameCheckInfo, UserService.getUserNameCheckInfo (UserManager.getUserDi): UserNameCheckInfoEntity
        // {di, nameCheckUpdatedAt, nameCheckedAt}. A user without a check on record (the seed's) is checked on the first
        // ask: the DI is derived from their identity (name, birth date, phone), so one person keeps one DI.
        get("/v3/users/me/name-check-info") { call, _ ->
            val state = call.state
            val user = state.userForToken(call.bearerToken)
                ?: return@get Answers.unauthorized()
            if (user.di == null) nameCheck(user, state.now())
            val checkedAt = BackendState.format(user.nameCheckedAt)
            Answers.json(linkedMapOf("di" to user.di, "nameCheckUpdatedAt" to checkedAt, "nameCheckedAt" to checkedAt))
        }
    }
}
