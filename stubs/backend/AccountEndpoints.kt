// Stand-in backend (see BackendStandIn): what the my page tab and the account edit ask for besides the user
// itself. PUT /v2/users/me (UserApi.updateUserInfo, UserInfoEntity.Request) changes the signed-in user's
// given fields (name, phone, email, address, position); GET /v3/users/me shows them afterwards. The event
// badge (NotificationBadgeApi.getEventBadge, GET /v2/events/badge: a path this project chose, the code names
// none) counts the app events running now: the active event banners (main event popup, promotion) in their period.
// DELETE /v3/users/me (UserApi.deleteUser, the privacy edit's withdrawal) deletes the signed-in account: the user, their
// family members, sessions and email login are gone, so the account can't sign in again.
package backend

object AccountEndpoints : RouteGroup() {

    private val EVENT_PLACEMENTS = setOf("MAIN_EVENT_POPUP", "PROMOTION")

    init {
        put("/v2/users/me") { call, _ ->
            val state = call.state
            val user = call.user ?: return@put Answers.unauthorized()
            val body = call.body()
            body.string("name")?.let { name ->
                if (name.isBlank()) throw BadRequest("name must not be blank")
                user.name = name.trim()
            }
            body.string("phone")?.let { user.phone = it }
            body.string("email")?.let { email ->
                val emails = LoginEndpoints.emailsOf(state)
                val key = email.trim().lowercase()
                if (emails[key].let { it != null && it != user.id }) {
                    return@put Answers.error(409, "Conflict", "The email is in use", "EMAIL_IN_USE", "이미 사용 중인 이메일입니다.")
                }
                emails.entries.removeIf { it.value == user.id }
                emails[key] = user.id
            }
            body.getAsJsonObject("address")?.let { address ->
                user.address = listOfNotNull(address.string("base"), address.string("detail")).filter { it.isNotBlank() }.joinToString(" ")
            }
            body.getAsJsonObject("position")?.let { position ->
                user.position = Position(position.get("lat").asDouble, position.get("lng").asDouble)
            }
            Answers.empty()
        }

        delete("/v3/users/me") { call, _ ->
            val state = call.state
            val user = call.user ?: return@delete Answers.unauthorized()
            state.users.remove(user)
            state.familyMembers.removeAll { it.userId == user.id }
            state.sessions.entries.removeIf { it.value == user.id }
            LoginEndpoints.emailsOf(state).entries.removeIf { it.value == user.id }
            Answers.empty()
        }

        get("/v2/events/badge") { call, _ ->
            val now = call.state.now()
            val events = call.state.banners.count {
                it.placement in EVENT_PLACEMENTS && it.active && !now.isBefore(it.startDate) && now.isBefore(it.endDate)
            }
            Answers.json(linkedMapOf("events" to events))
        }
    }
}
