// Stand-in backend (see BackendStandIn): what the community asks for natively: the signed-in user's
// community settings (how many of their notifications are unread, whether they have a community profile,
// their community push choices), their notification list, and the reports of a feed or comment sent from the
// report dialog. The rest of the community is the community web page. Seeded below; each stand-in's community
// state is kept in memory beside its BackendState.
package backend

import java.util.Collections
import java.util.WeakHashMap

/** One notification of a community member (a like or a comment on their feed, or on their comment); read or not. */
data class CommunityNotificationRecord(
    val id: String,
    val userId: String,
    val type: String,
    val read: Boolean,
    val feedId: String = "feed-1",
    val commentId: String? = null,
    val title: String = "",
    val content: String = "",
    val createdAt: String = "2026-01-01T09:00:00Z",
    val actor: String = "",
)

/** A report of a feed or a comment ("FEED" / "COMMENT") by a member. */
data class CommunityReportRecord(val type: String, val targetId: String, val userId: String)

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
    val reports: MutableList<CommunityReportRecord> = mutableListOf(),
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
            CommunityNotificationRecord("community-noti-1", SeedData.USER_ID, "LIKE_FEED", read = false, feedId = "feed-1",
                title = "Fever at night", content = "dahye-mom liked your post", createdAt = "2026-01-03T09:00:00Z", actor = "dahye-mom"),
            CommunityNotificationRecord("community-noti-2", SeedData.USER_ID, "FEED_COMMENT", read = false, feedId = "feed-1",
                commentId = "comment-1", title = "Fever at night", content = "A lukewarm towel helped us",
                createdAt = "2026-01-02T21:30:00Z", actor = "dahye-mom"),
            CommunityNotificationRecord("community-noti-3", SeedData.USER_ID, "LIKE_COMMENT", read = true, feedId = "feed-2",
                commentId = "comment-2", title = "First steps", content = "junho-dad liked your comment",
                createdAt = "2026-01-01T08:15:00Z", actor = "junho-dad"),
        ),
    )

    fun stateOf(state: BackendState): CommunityState = states.getOrPut(state) { seed() }

    /** How many notifications one page holds. */
    private const val NOTIFICATION_PAGE = 20

    init {
        // CommunityApi.getCommunityNotifications: the signed-in member's notifications, newest first, as a cursor
        // page {cursor, limit, items}; the cursor is the id of the page's last notification when more follow.
        get("/community/v1/notifications") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val mine = stateOf(call.state).notifications.filter { it.userId == user.id }.sortedByDescending { it.createdAt }
            val start = call.query("cursor")?.let { cursor -> mine.indexOfFirst { it.id == cursor } + 1 } ?: 0
            val page = mine.drop(start).take(NOTIFICATION_PAGE)
            val more = start + page.size < mine.size
            Answers.json(linkedMapOf(
                "cursor" to (if (more) page.last().id else null),
                "limit" to NOTIFICATION_PAGE,
                "items" to page.map { notification(it) },
            ))
        }

        // CommunityApi.reportFeed / reportComment: the signed-in member reports a feed or a comment once.
        post("/community/v1/feeds/{id}/report") { call, params -> report(call, "FEED", params.getValue("id")) }
        post("/community/v1/comments/{id}/report") { call, params -> report(call, "COMMENT", params.getValue("id")) }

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

    private fun report(call: ApiCall, type: String, id: String): okhttp3.mockwebserver.MockResponse {
        val user = call.user ?: return Answers.unauthorized()
        val reports = stateOf(call.state).reports
        if (reports.any { it.type == type && it.targetId == id && it.userId == user.id }) {
            return Answers.error(409, "Conflict", "Already reported", "ALREADY_REPORTED")
        }
        reports += CommunityReportRecord(type, id, user.id)
        return Answers.empty()
    }

    private fun notification(it: CommunityNotificationRecord): Map<String, Any?> = linkedMapOf(
        "_id" to it.id,
        "createdAt" to it.createdAt,
        "feedId" to it.feedId,
        "commentId" to it.commentId,
        "isRead" to it.read,
        "title" to it.title,
        "content" to it.content,
        "type" to it.type,
        "userId" to it.userId,
        "meta" to linkedMapOf(
            "nickname" to it.actor,
            "content" to it.content,
        ),
    )
}
