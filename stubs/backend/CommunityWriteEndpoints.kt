// Stand-in backend (see BackendStandIn): what the community's native write screens ask for: the categories a
// feed is written in (with each one's writing guide), writing and editing a feed, a feed image's upload slot and the
// upload itself (the storage host the slot names is this stand-in, at /community-uploads, this project's path), the
// restricted-words check
// that a feed's text passes first (the same check as a review comment's), and the member's own profile
// (CommunityEndpoints' members) that the profile screen shows and changes. Seeded below; each stand-in's feeds are
// kept in memory beside its BackendState.
package backend

import java.util.Collections
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import java.util.WeakHashMap

/** A community category (CommunityCategoryEntity.Response). */
data class CommunityCategoryRecord(val id: String, val index: Int, val name: String, val writingGuide: String?)

/** A feed written in the community; attachments are image URLs. */
data class CommunityFeedRecord(
    val id: String,
    val userId: String,
    var categoryId: String,
    var title: String,
    var content: String,
    var attachments: List<String>,
    val createdAt: String,
    var updatedAt: String,
)

class CommunityWriteState(
    val categories: List<CommunityCategoryRecord>,
    val feeds: MutableList<CommunityFeedRecord>,
    val restrictedWords: List<String>,
    /** Upload slots handed out (file key -> file name) and the images uploaded into them (file key -> bytes). */
    val imageSlots: MutableMap<String, String> = Collections.synchronizedMap(LinkedHashMap()),
    val images: MutableMap<String, ByteArray> = Collections.synchronizedMap(LinkedHashMap()),
)

object CommunityWriteEndpoints : RouteGroup() {

    private val states: MutableMap<BackendState, CommunityWriteState> = Collections.synchronizedMap(WeakHashMap())

    /** Three categories (the last without a writing guide), no feeds yet, and the words a text may not hold. */
    fun seed(): CommunityWriteState = CommunityWriteState(
        categories = listOf(
            CommunityCategoryRecord("category-talk", 0, "Free talk", "Share anything about raising children."),
            CommunityCategoryRecord("category-question", 1, "Questions", "Ask other parents; add the child's age."),
            CommunityCategoryRecord("category-review", 2, "Hospital reviews", null),
        ),
        feeds = mutableListOf(),
        restrictedWords = listOf("scam", "spam"),
    )

    fun stateOf(state: BackendState): CommunityWriteState = states.getOrPut(state) { seed() }

    init {
        // CommunityApi.getCommunityCategoryList: ResultEntity<CommunityCategoryEntity.Response>, by index.
        get("/community/v1/categories") { call, _ ->
            val items = stateOf(call.state).categories.sortedBy { it.index }
            Answers.json(Answers.page(items.mapIndexed { i, it -> category(call, it, i == items.lastIndex) }, 0, items.size))
        }

        // CommunityApi.getCommunityCategory: one category with its writing guide.
        get("/community/v1/categories/{categoryId}") { call, params ->
            val items = stateOf(call.state).categories
            val found = items.firstOrNull { it.id == params.getValue("categoryId") }
                ?: return@get Answers.notFound("Category")
            Answers.json(category(call, found, found.index == items.maxOf { it.index }))
        }

        // ReceptionReviewApi.validateReviewComment: {isCorrect, wrongKeywords}, the restricted words the text holds.
        post("/v3/hospital-reception-reviews/comments/validation") { call, _ ->
            val text = call.body().string("comment").orEmpty().lowercase()
            val wrong = stateOf(call.state).restrictedWords.filter { text.contains(it) }
            Answers.json(linkedMapOf("isCorrect" to wrong.isEmpty(), "wrongKeywords" to wrong))
        }

        // CommunityApi.createFeed: the signed-in user writes a feed in a known category; answers the feed.
        post("/community/v1/feeds") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val community = stateOf(call.state)
            val body = call.body()
            val categoryId = body.requireString("categoryId")
            if (community.categories.none { it.id == categoryId }) throw BadRequest("categoryId names no category")
            val now = call.state.now().toString()
            val feed = CommunityFeedRecord(call.state.newId("feed-"), user.id, categoryId, body.requireString("title"),
                body.requireString("content"), attachments(body), now, now)
            community.feeds += feed
            Answers.json(feed(call, feed))
        }

        // CommunityApi.updateFeed: the writer edits their feed; answers the feed.
        put("/community/v1/feeds/{feedId}") { call, params ->
            val user = call.user ?: return@put Answers.unauthorized()
            val community = stateOf(call.state)
            val feed = community.feeds.firstOrNull { it.id == params.getValue("feedId") }
                ?: return@put Answers.notFound("Feed")
            if (feed.userId != user.id) return@put Answers.error(403, "Forbidden", "Only the writer can edit a feed", "NOT_WRITER")
            val body = call.body()
            val categoryId = body.requireString("categoryId")
            if (community.categories.none { it.id == categoryId }) throw BadRequest("categoryId names no category")
            feed.categoryId = categoryId
            feed.title = body.requireString("title")
            feed.content = body.requireString("content")
            feed.attachments = attachments(body)
            feed.updatedAt = call.state.now().toString()
            Answers.json(feed(call, feed))
        }

        // CommunityApi.uploadCommunityImage: an upload slot for a feed image named {filename}: the storage URL to post
        // the file to with the form fields, and the URL the image is read from afterwards.
        post("/community/v1/images") { call, _ ->
            call.user ?: return@post Answers.unauthorized()
            val filename = call.body().requireString("filename")
            val key = call.state.newId("community-image-") + "-" + filename.substringAfterLast('/')
            stateOf(call.state).imageSlots[key] = filename
            val storage = call.url!!.newBuilder().encodedPath("/community-uploads").query(null).build().toString()
            Answers.json(linkedMapOf("uploadUrl" to storage, "url" to "$storage/$key", "fileKey" to key,
                "fields" to linkedMapOf("key" to key)))
        }

        // FileUploadApi.uploadFileToUrl: the multipart form (the slot's fields, Content-Type, file) into a slot handed out.
        post("/community-uploads") { call, _ ->
            val community = stateOf(call.state)
            val parts = multipart(call)
            val key = parts["key"]?.utf8() ?: throw BadRequest("key is required")
            if (key !in community.imageSlots) return@post Answers.error(403, "Forbidden", "No upload slot for $key", "NO_SLOT")
            val file = parts["file"]?.toByteArray()?.takeIf { it.isNotEmpty() } ?: throw BadRequest("file is required")
            community.images[key] = file
            Answers.empty(204)
        }

        // The uploaded image, read back at the URL its slot named.
        get("/community-uploads/{key}") { call, params ->
            val bytes = stateOf(call.state).images[params.getValue("key")] ?: return@get Answers.notFound("Image")
            okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "image/*").setBody(okio.Buffer().write(bytes))
        }

        // CommunityApi.uploadCommunityProfileImage: the member's new profile picture (the multipart "file" part), kept
        // like a feed image; answers where it is read from (CommunityProfileImageEntity.Response).
        post("/community/v1/users/me/profile-image") { call, _ ->
            call.user ?: return@post Answers.unauthorized()
            val file = multipart(call)["file"]?.toByteArray()?.takeIf { it.isNotEmpty() } ?: throw BadRequest("file is required")
            val key = call.state.newId("profile-image-")
            stateOf(call.state).images[key] = file
            val url = call.url!!.newBuilder().encodedPath("/community-uploads/$key").query(null).build().toString()
            Answers.json(linkedMapOf("bucketUrl" to url, "cdnUrl" to url, "dimension" to linkedMapOf("height" to 0, "width" to 0),
                "fileName" to key))
        }

        // CommunityApi.getCommunityUserInfo: the signed-in member's community profile (CommunityUserInfoEntity.Response).
        get("/community/v1/users/me") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val member = CommunityEndpoints.stateOf(call.state).members.firstOrNull { it.userId == user.id }
                ?: return@get Answers.notFound("Community member")
            Answers.json(member(call, member))
        }

        // CommunityApi.updateCommunityUserProfile: the member changes the fields sent (nickname, push choices);
        // answers the profile. A nickname another member has is refused.
        put("/community/v1/users/me/profile") { call, _ ->
            val user = call.user ?: return@put Answers.unauthorized()
            val members = CommunityEndpoints.stateOf(call.state).members
            val index = members.indexOfFirst { it.userId == user.id }
            if (index < 0) return@put Answers.notFound("Community member")
            val body = call.body()
            var member = members[index]
            body.string("nickname")?.let { nickname ->
                if (members.any { it.userId != user.id && it.nickname == nickname }) {
                    return@put Answers.error(409, "Conflict", "The nickname is taken", "DUPLICATED_NICKNAME")
                }
                member = member.copy(nickname = nickname)
            }
            body.getAsJsonObject("pushSettings")?.let { push ->
                member = member.copy(
                    recommendation = push.boolean("recommendation", member.recommendation),
                    activity = push.boolean("activity", member.activity),
                    likeOnFeed = push.boolean("likeOnFeed", member.likeOnFeed),
                    replyOnFeed = push.boolean("replyOnFeed", member.replyOnFeed),
                    replyOnReply = push.boolean("replyOnReply", member.replyOnReply),
                )
            }
            members[index] = member
            Answers.json(member(call, member))
        }

        // CommunityApi.getPopularFeeds: the feeds written in the last seven days, most liked first (the stand-in keeps
        // no likes, so newest first), paged by skip/limit (default 10).
        get("/community/v1/feeds/popular") { call, _ ->
            val weekAgo = call.state.now().minus(java.time.Duration.ofDays(7))
            val week = stateOf(call.state).feeds.filter { java.time.Instant.parse(it.createdAt) >= weekAgo }
                .sortedByDescending { it.createdAt }
            val skip = call.queryInt("skip", 0)
            val limit = call.queryInt("limit", 10)
            Answers.json(Answers.page(week.map { feed(call, it) }, skip, limit))
        }

        // CommunityApi.getFeed: the feed that the edit screen loads.
        get("/community/v1/feeds/{feedId}/list") { call, params ->
            val feed = stateOf(call.state).feeds.firstOrNull { it.id == params.getValue("feedId") }
                ?: return@get Answers.notFound("Feed")
            Answers.json(feed(call, feed))
        }
    }

    /** The named parts of a multipart/form-data request. */
    private fun multipart(call: ApiCall): Map<String, okio.ByteString> {
        val type = call.request.getHeader("Content-Type")?.toMediaTypeOrNull()
        val boundary = type?.parameter("boundary") ?: throw BadRequest("A multipart form is required")
        val parts = LinkedHashMap<String, okio.ByteString>()
        okhttp3.MultipartReader(call.request.body.clone(), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = part.headers["Content-Disposition"]?.let { Regex("name=\"([^\"]*)\"").find(it)?.groupValues?.get(1) }
                val bytes = part.body.readByteString()
                if (name != null) parts[name] = bytes
            }
        }
        return parts
    }

    private fun attachments(body: com.google.gson.JsonObject): List<String> =
        body.getAsJsonArray("attachments")?.mapNotNull { it.asJsonObject.string("url") } ?: emptyList()

    private fun member(call: ApiCall, member: CommunityMemberRecord): Map<String, Any?> = linkedMapOf(
        "_id" to "member-${member.userId}",
        "accountId" to member.userId,
        "nickname" to member.nickname,
        "profileImage" to "",
        "role" to "USER",
        "active" to true,
        "createdAt" to call.state.now().toString(),
        "updatedAt" to call.state.now().toString(),
        "accessedAt" to call.state.now().toString(),
        "pushSettings" to linkedMapOf(
            "recommendation" to member.recommendation,
            "activity" to member.activity,
            "likeOnFeed" to member.likeOnFeed,
            "replyOnFeed" to member.replyOnFeed,
            "replyOnReply" to member.replyOnReply,
        ),
        "isMe" to (call.user?.id == member.userId),
    )

    private fun category(call: ApiCall, category: CommunityCategoryRecord, isLast: Boolean): Map<String, Any?> = linkedMapOf(
        "_id" to category.id,
        "createdAt" to call.state.now().toString(),
        "index" to category.index,
        "name" to category.name,
        "writingGuide" to category.writingGuide,
        "updatedAt" to call.state.now().toString(),
        "isLastItem" to isLast,
        "isSelected" to false,
    )

    private fun feed(call: ApiCall, feed: CommunityFeedRecord): Map<String, Any?> {
        val member = CommunityEndpoints.stateOf(call.state).members.firstOrNull { it.userId == feed.userId }
        return linkedMapOf(
            "_id" to feed.id,
            "active" to true,
            "createdAt" to feed.createdAt,
            "updatedAt" to feed.updatedAt,
            "title" to feed.title,
            "content" to feed.content,
            "attachments" to feed.attachments.map { linkedMapOf("type" to "IMAGE", "url" to it, "fileName" to it.substringAfterLast('/')) },
            "userId" to feed.userId,
            "accountId" to feed.userId,
            "show" to true,
            "viewCount" to 0,
            "likeCount" to 0,
            "commentCount" to 0,
            "reportedCount" to 0,
            "categoryId" to feed.categoryId,
            "nickName" to (member?.nickname ?: ""),
            "profileImage" to "",
            "role" to "USER",
            "isMe" to (call.user?.id == feed.userId),
            "isLikedByMe" to false,
            "isNotice" to false,
        )
    }
}
