// Stand-in backend (see BackendStandIn): what the community tab asks for natively: the signed-in user's
// community settings (how many of their notifications are unread, whether they have a community profile,
// their community push choices). The rest of the community is the community web page. Seeded below; each
// stand-in's community state is kept in memory beside its BackendState.
package backend

import java.util.Collections
import java.util.WeakHashMap

/** One notification of a community member (a like or a reply on their feed); read or not. */
data class CommunityNotificationRecord(val id: String, val userId: String, val type: String, val read: Boolean)

/** A user's community profile and push choices (CommunityConfigEntity.Response's pushSettings). */
data class CommunityMemberRecord(
    val userId: String,
    val nickname: String,
    val recommendation: Boolean,
    val activity: Boolean,
    val likeOnFeed: Boolean,
    val replyOnFeed: Boolean,
    val replyOnReply: Boolean,
)

class CommunityState(
    val members: MutableList<CommunityMemberRecord>,
    val notifications: MutableList<CommunityNotificationRecord>,
)

object CommunityEndpoints : RouteGroup() {

    private val states: MutableMap<BackendState, CommunityState> = Collections.synchronizedMap(WeakHashMap())

    /** The community the stand-in starts with: the first user has a profile and two unread of three notifications. */
    fun seed(): CommunityState = CommunityState(
        members = mutableListOf(
            CommunityMemberRecord(SeedData.USER_ID, "seoyeon-mom", recommendation = true, activity = true,
                likeOnFeed = true, replyOnFeed = true, replyOnReply = false),
        ),
        notifications = mutableListOf(
            CommunityNotificationRecord("community-noti-1", SeedData.USER_ID, "LIKE_FEED", read = false),
            CommunityNotificationRecord("community-noti-2", SeedData.USER_ID, "REPLY_FEED", read = false),
            CommunityNotificationRecord("community-noti-3", SeedData.USER_ID, "LIKE_COMMENT", read = true),
        ),
    )

    fun stateOf(state: BackendState): CommunityState = states.getOrPut(state) { seed() }

    init {
        // CommunityApi.getCommunityNotificationConfig: CommunityConfigEntity.Response {count, isSigned,
        // pushSettings}; count is the user's unread notifications, isSigned whether they have a profile.
        get("/community/v1/users/me/config") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val community = stateOf(call.state)
            val member = community.members.firstOrNull { it.userId == user.id }
            Answers.json(
                linkedMapOf(
                    "count" to community.notifications.count { it.userId == user.id && !it.read },
                    "isSigned" to (member != null),
                    "pushSettings" to linkedMapOf(
                        "recommendation" to (member?.recommendation ?: false),
                        "activity" to (member?.activity ?: false),
                        "likeOnFeed" to (member?.likeOnFeed ?: false),
                        "replyOnFeed" to (member?.replyOnFeed ?: false),
                        "replyOnReply" to (member?.replyOnReply ?: false),
                    )
                )
            )
        }
    }
}
