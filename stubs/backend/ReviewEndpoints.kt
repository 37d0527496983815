// Stand-in backend (see BackendStandIn): the visit reviews (ReceptionReviewApi and the CDN's satisfaction
// file): the satisfaction choices a review picks from, writing a review of a finished reception, the
// signed-in user's reviews (paged), one review, changing its comment and deleting it. A comment holding one
// of the restricted words (CommunityWriteEndpoints' list, the same check as
// /v3/hospital-reception-reviews/comments/validation) is refused. Reviews are kept in memory beside each
// stand-in's BackendState.
package backend

import java.time.Duration
import java.time.Instant
import java.util.Collections
import java.util.WeakHashMap

/** One satisfaction choice (SatisfactionItem); satisfaction is GOOD or BAD. */
data class SatisfactionChoice(val id: String, val satisfaction: String, val text: String)

/** A review of one finished reception. */
data class ReviewRecord(
    val id: String,
    val userId: String,
    val receptionId: String,
    val satisfaction: String,
    val satisfactionItems: List<String>,
    var comment: String?,
    val createdAt: Instant,
    var updatedAt: Instant,
)

object ReviewEndpoints : RouteGroup() {

    /** How long after the visit a review's comment may still be changed. */
    private val EDITABLE_FOR: Duration = Duration.ofDays(30)

    val choices: List<SatisfactionChoice> = listOf(
        SatisfactionChoice("good-1", "GOOD", "Kind explanation"),
        SatisfactionChoice("good-2", "GOOD", "Short wait"),
        SatisfactionChoice("good-3", "GOOD", "Clean clinic"),
        SatisfactionChoice("good-4", "GOOD", "Child-friendly staff"),
        SatisfactionChoice("bad-1", "BAD", "Long wait"),
        SatisfactionChoice("bad-2", "BAD", "Too brief a consultation"),
        SatisfactionChoice("bad-3", "BAD", "Unclear explanation"),
    )

    private val states: MutableMap<BackendState, MutableList<ReviewRecord>> = Collections.synchronizedMap(WeakHashMap())

    fun reviewsOf(state: BackendState): MutableList<ReviewRecord> = states.getOrPut(state) { mutableListOf() }

    init {
        // AppContentApi.getSatisfactionInfo: the choices of each satisfaction (ReviewSatisfactionInfoEntity.Response).
        get("/ddocdoc-app-settings/review-satisfaction/review-satisfaction.json") { _, _ ->
            Answers.json(linkedMapOf(
                "GOOD" to choices.filter { it.satisfaction == "GOOD" }.map(::choice),
                "BAD" to choices.filter { it.satisfaction == "BAD" }.map(::choice),
                "lastUpdatedAt" to "2026-01-01T00:00:00.000Z",
            ))
        }

        // ReceptionReviewApi.createReview: one review per finished reception of the signed-in user.
        post("/v3/hospital-reception-reviews") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val body = call.body()
            val receptionId = body.requireString("receptionId")
            val reception = call.state.receptions.firstOrNull { it.id == receptionId && it.userId == user.id }
                ?: return@post Answers.notFound("Reception")
            if (reception.state != "COMPLETE" && reception.state != "RESERVATION_COMPLETE") {
                throw BadRequest("Only a finished visit can be reviewed")
            }
            val reviews = reviewsOf(call.state)
            if (reviews.any { it.receptionId == receptionId }) {
                return@post Answers.error(409, "Conflict", "This visit has a review already", "ALREADY_REVIEWED")
            }
            val satisfaction = body.requireString("satisfaction")
            if (satisfaction != "GOOD" && satisfaction != "BAD") throw BadRequest("satisfaction must be GOOD or BAD")
            val items = body.getAsJsonArray("satisfactionItems")?.map { it.asString }.orEmpty()
            if (items.isEmpty() || items.size > 3) throw BadRequest("Pick one to three satisfaction items")
            if (items.any { id -> choices.none { it.id == id && it.satisfaction == satisfaction } }) {
                throw BadRequest("satisfactionItems must be $satisfaction choices")
            }
            val comment = body.string("comment")
            restricted(call, comment)?.let { return@post it }
            val now = call.state.now()
            reviews += ReviewRecord(call.state.newId("review-"), user.id, receptionId, satisfaction, items,
                comment?.takeIf { it.isNotEmpty() }, now, now)
            Answers.empty()
        }

        // ReceptionReviewApi.getReviews: the signed-in user's reviews, newest first.
        get("/v3/hospital-reception-reviews") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val items = reviewsOf(call.state).filter { it.userId == user.id }
                .sortedByDescending { it.createdAt }
                .map { review(call.state, it) }
            Answers.json(Answers.page(items, call.queryInt("skip", 0), call.queryInt("limit", 0)))
        }

        get("/v3/hospital-reception-reviews/{reviewId}") { call, params ->
            val found = own(call, params.getValue("reviewId")) ?: return@get Answers.notFound("Review")
            Answers.json(review(call.state, found))
        }

        // ReceptionReviewApi.updateReview: only the comment changes, and only while the review is editable.
        put("/v3/hospital-reception-reviews/{reviewId}") { call, params ->
            val found = own(call, params.getValue("reviewId")) ?: return@put Answers.notFound("Review")
            if (!editable(call.state, found)) {
                return@put Answers.error(403, "Forbidden", "This review can no longer be changed", "NOT_EDITABLE")
            }
            val comment = call.body().string("comment")
            restricted(call, comment)?.let { return@put it }
            found.comment = comment?.takeIf { it.isNotEmpty() }
            found.updatedAt = call.state.now()
            Answers.empty()
        }

        delete("/v3/hospital-reception-reviews/{reviewId}") { call, params ->
            val found = own(call, params.getValue("reviewId")) ?: return@delete Answers.notFound("Review")
            reviewsOf(call.state).remove(found)
            Answers.empty()
        }
    }

    /** The signed-in user's review of that id (null also when no one is signed in). */
    private fun own(call: ApiCall, id: String): ReviewRecord? {
        val user = call.user ?: return null
        return reviewsOf(call.state).firstOrNull { it.id == id && it.userId == user.id }
    }

    private fun restricted(call: ApiCall, comment: String?): okhttp3.mockwebserver.MockResponse? {
        val text = comment.orEmpty().lowercase()
        val wrong = CommunityWriteEndpoints.stateOf(call.state).restrictedWords.filter { text.contains(it) }
        if (wrong.isEmpty()) return null
        return Answers.error(400, "BadRequest", "The comment holds restricted words: ${wrong.joinToString()}", "RESTRICTED_KEYWORDS")
    }

    private fun visitOf(state: BackendState, review: ReviewRecord): ReceptionRecord? =
        state.receptions.firstOrNull { it.id == review.receptionId }

    private fun editable(state: BackendState, review: ReviewRecord): Boolean {
        val visit = visitOf(state, review)?.updatedAt ?: return false
        return !state.now().isAfter(visit.plus(EDITABLE_FOR))
    }

    private fun choice(c: SatisfactionChoice): Map<String, Any?> =
        linkedMapOf("_id" to c.id, "satisfaction" to c.satisfaction, "text" to c.text, "url" to null)

    /** ReceptionReviewEntity.Response. */
    private fun review(state: BackendState, r: ReviewRecord): Map<String, Any?> {
        val visit = visitOf(state, r)
        val hospital = visit?.let { state.hospital(it.hospitalId) }
        return linkedMapOf(
            "_id" to r.id,
            "hospitalId" to visit?.hospitalId,
            "hospitalTitle" to hospital?.title,
            "userId" to r.userId,
            "receptionId" to r.receptionId,
            "completeDatetime" to BackendState.format(visit?.updatedAt),
            "satisfaction" to r.satisfaction,
            "satisfactionItems" to r.satisfactionItems.mapNotNull { id -> choices.firstOrNull { it.id == id } }.map(::choice),
            "comment" to r.comment,
            "active" to true,
            "createdAt" to BackendState.format(r.createdAt),
            "updatedAt" to BackendState.format(r.updatedAt),
            "isEditable" to editable(state, r),
            "convertCompleteDateTime" to "",
        )
    }
}
