// Stand-in backend (see BackendStandIn): what the home tab asks for: the signed-in user's running
// receptions and reservations (and sharing one), the recommended hospitals near them and their
// personalised card.
package backend

import kotlin.math.cos
import kotlin.math.sqrt

object HomeEndpoints : RouteGroup() {
    init {
        // ReceptionApi.getHomeReceptions: ResultEntity<ReceptionEntity.Response>, the user's running receptions.
        get("/v3/home/receptions") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val items = running(call.state, user).map { Renderers.reception(call.state, it, user.id) }
            Answers.json(Answers.page(items, 0, items.size))
        }

        // ReceptionApi.shareReception: the owner shares a reception; answers ShareReceptionEntity.Response
        // {_id, receptionId, userId}, and the reception's "shares" is set from then on.
        post("/v3/receptions/{receptionId}/shares") { call, params ->
            val user = call.user ?: return@post Answers.unauthorized()
            val reception = call.state.receptions.firstOrNull { it.id == params.getValue("receptionId") }
                ?: return@post Answers.notFound("Reception")
            if (reception.userId != user.id) {
                return@post Answers.error(403, "Forbidden", "Only the reception's owner can share it", "NOT_OWNER")
            }
            val share = call.state.receptionShares.firstOrNull { it.receptionId == reception.id && it.userId == user.id }
                ?: ReceptionShareRecord(call.state.newId("share-"), reception.id, user.id, call.state.now())
                    .also { call.state.receptionShares += it }
            Answers.json(linkedMapOf("_id" to share.id, "receptionId" to share.receptionId, "userId" to share.userId))
        }

        // WaitingApi.getWaitingStatus: WaitingEntity.Response {status, redirectUrl} of a shared reception, by the
        // share's id (the uuid of the "waitings" link its receiver opens, signed in or not): PROGRESS while it runs
        // (HOLD_CARE while the hospital holds the care), COMPLETE when done, CANCEL when cancelled.
        get("/v3/waitings/{uuid}") { call, params ->
            val share = call.state.receptionShares.firstOrNull { it.id == params.getValue("uuid") }
                ?: return@get Answers.notFound("Waiting")
            val reception = call.state.receptions.firstOrNull { it.id == share.receptionId }
                ?: return@get Answers.notFound("Reception")
            val status = when (reception.state) {
                "COMPLETE", "RESERVATION_COMPLETE" -> "COMPLETE"
                "PENDING", "RESERVATION_PENDING" -> "HOLD_CARE"
                else -> if (reception.inProgress) "PROGRESS" else "CANCEL"
            }
            Answers.json(linkedMapOf("status" to status, "redirectUrl" to "https://web.app.example/waitings/${share.id}"))
        }

        // ReservationService.getMyReservationList (searchType=reservation): Result<Reservation>;
        // ReceiptService.getInProgressReceipts (searchType=receipt): Result<Receipt>. skip/limit page them.
        get("/v2/reservations/inProgress") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val skip = call.queryInt("skip", 0)
            val limit = call.queryInt("limit", 0)
            val all = running(call.state, user)
            val items = when (call.query("searchType") ?: "reservation") {
                "reservation" -> all.filter { it.isReservation }.map { Renderers.reservation(call.state, it) }
                "receipt" -> all.filter { !it.isReservation }.map { Renderers.receipt(call.state, it) }
                else -> throw BadRequest("searchType must be reservation or receipt")
            }
            Answers.json(Answers.result(items, skip, limit))
        }

        // HospitalApi.getRecommendedHospitals: ResultEntity<RecommendHospitalEntity.Response>, nearest first
        // to the signed-in user's address, else to the state's default position (the home asks signed out too).
        get("/v3/home/recommendation-hospitals") { call, _ ->
            val from = call.user?.position ?: call.state.defaultPosition
            val items = call.state.hospitals
                .filter { it.recommended && it.active }
                .sortedBy { distanceMeters(from, it.position) }
                .map { recommended(call.state, it, from) }
            Answers.json(Answers.page(items, 0, items.size))
        }

        // AppContentApi.getHomeContents: HomeContentsEntity.Response, one key per section kind (icon, image1,
        // image2, text_double_list, text_highlighting, text_swipe), only the active sections, items by index.
        get("/ddocdoc-app-settings/home-contents/home-contents.json") { call, _ ->
            val body = linkedMapOf<String, Any?>()
            call.state.homeSections.filter { it.active }.forEach { section ->
                body[section.kind] = linkedMapOf(
                    "_id" to section.id,
                    "title" to section.title,
                    "items" to section.items.sortedBy { it.index }.map { item ->
                        linkedMapOf(
                            "title" to item.title,
                            "text" to item.text,
                            "image" to linkedMapOf("url" to item.imageUrl, "size" to null, "link" to null),
                            "link" to item.link,
                            "index" to item.index
                        )
                    }
                )
            }
            Answers.json(body)
        }

        // IntelligenceVersionApi.getIntelligence(?needSN=true|false): the first card whose condition holds.
        get("/v3/home/intelligence") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val needSN = when (call.query("needSN")) {
                "true" -> true
                "false", null -> false
                else -> throw BadRequest("needSN must be true or false")
            }
            val hasChild = call.state.familyMembers.any { it.userId == user.id && it.familyType == "CHILD" }
            val card = call.state.intelligenceCards.firstOrNull {
                when (it.condition) {
                    "SSN_MISSING" -> needSN && !user.ssnRegistered
                    "NOT_MEMBER" -> !user.isMember
                    "HAS_CHILD" -> hasChild
                    else -> false
                }
            }
            Answers.json(
                if (card == null) linkedMapOf("type" to "NO_INTELLIGENCE", "purpose" to null, "attribute" to null)
                else linkedMapOf(
                    "type" to card.type,
                    "purpose" to card.purpose,
                    "attribute" to linkedMapOf(
                        "title" to card.title,
                        "description" to card.description,
                        "imageUrl" to card.imageUrl,
                        "deepLink" to card.deepLink,
                        "buttonTitle" to card.buttonTitle
                    )
                )
            )
        }
    }

    /** The user's running receptions, the newest first. */
    private fun running(state: BackendState, user: UserRecord): List<ReceptionRecord> =
        state.receptions.filter { it.userId == user.id && it.inProgress }.sortedByDescending { it.createdAt }

    /** RecommendHospitalEntity.Response */
    private fun recommended(state: BackendState, h: HospitalRecord, from: Position): Map<String, Any?> = linkedMapOf(
        "_id" to h.id,
        "title" to h.title,
        "mainDepartment" to linkedMapOf("_id" to h.departmentId, "name" to h.departmentName, "fullName" to h.departmentFullName),
        "position" to linkedMapOf("lng" to h.position.lng, "lat" to h.position.lat),
        "bCodeAddress" to h.bCodeAddress,
        "serviceBadges" to h.serviceTypes.mapIndexed { index, type ->
            linkedMapOf(
                "index" to index,
                "type" to type,
                "image" to linkedMapOf(
                    "url" to "https://cdn.app.example/app-settings/badges/${type.lowercase()}.png",
                    "size" to linkedMapOf("width" to 48, "height" to 20),
                    "link" to null
                ),
                "active" to true
            )
        },
        "isReceipt" to h.isReceipt,
        "isReservation" to h.isReservation,
        "isRealReceipt" to h.isRealReceipt,
        "isRealReservation" to h.isRealReservation,
        "treatment" to if (h.isRealReceipt) linkedMapOf(
            "avgWaitTime" to h.avgWaitTime,
            "treatWaiting" to state.queueLength(h.id),
            "waitCountOption" to h.waitCountOption
        ) else null,
        "likeCount" to h.likeCount,
        "currentPosition" to linkedMapOf("lng" to from.lng, "lat" to from.lat)
    )

    /** Distance on a flat local map (good enough within a city). */
    fun distanceMeters(a: Position, b: Position): Double {
        val dLat = (a.lat - b.lat) * 111_320.0
        val dLng = (a.lng - b.lng) * 111_320.0 * cos(Math.toRadians((a.lat + b.lat) / 2))
        return sqrt(dLat * dLat + dLng * dLng)
    }
}

/** One section of the home tab: [kind] is its key in the home-contents file. */
data class HomeSectionRecord(val id: String, val kind: String, var title: String, var active: Boolean, val items: List<HomeSectionItemRecord>)

data class HomeSectionItemRecord(val title: String?, val text: String?, val imageUrl: String?, val link: String, val index: Int)
