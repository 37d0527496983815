// Stand-in backend (see BackendStandIn): what the hospital detail asks for: a hospital's reception
// status (its reception buttons), the signed-in user's bookmark of it, and the wish to see it on the app;
// and the hospitals that the signed-in user visited (those of the user's receptions); and the hospital's
// detail page (under the remote config's hospitalDetailURL, `/web/hospital`), a plain page of its name,
// address and phone, whose script hands the hospital to the app's bridge.
package backend

import java.util.WeakHashMap
import okhttp3.mockwebserver.MockResponse

object HospitalDetailEndpoints : RouteGroup() {
    /** Per backend: the bookmarks (user id, hospital id) and the "want this hospital" requests by hospital id. */
    private class DetailState {
        val bookmarks = mutableSetOf<Pair<String, String>>()
        val hopes = mutableMapOf<String, Int>()
    }

    private val states = WeakHashMap<BackendState, DetailState>()

    private fun detail(state: BackendState): DetailState = synchronized(states) { states.getOrPut(state) { DetailState() } }

    init {
        // The page the hospital detail's WebView loads: <hospitalDetailURL>/{hospitalId}.
        get("/web/hospital/{hospitalId}") { call, params ->
            val hospital = call.state.hospitals.firstOrNull { it.id == params.getValue("hospitalId") }
                ?: return@get Answers.notFound("Hospital")
            fun text(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(
                "<html><body><h1>${text(hospital.title)}</h1><p>${text(hospital.address)}</p><p>${text(hospital.tel)}</p>" +
                    // The page hands the hospital to the app's bridge (HospitalDetailJsBridge.setHospitalData), as the detail reads it.
                    "<script>window.Ddocdoc && Ddocdoc.setHospitalData(${Answers.gson.toJson(Answers.gson.toJson(
                        linkedMapOf("_id" to hospital.id, "title" to hospital.title, "tel" to hospital.tel, "address" to hospital.address)))})</script></body></html>"
            )
        }

        // HospitalApi.getReceptionStatus: HospitalDetailStatusEntity.Response, from the hospital's services;
        // one treatment room that takes receptions while the hospital takes them.
        get("/v4/hospitals/{hospitalId}/reception-status") { call, params ->
            val hospital = call.state.hospitals.firstOrNull { it.id == params.getValue("hospitalId") }
                ?: return@get Answers.notFound("Hospital")
            val takesNone = !hospital.isReceipt && !hospital.isReservation
            Answers.json(
                linkedMapOf(
                    "isReceipt" to hospital.isReceipt, "isRealReceipt" to hospital.isRealReceipt,
                    "isReservation" to hospital.isReservation, "isRealReservation" to hospital.isRealReservation,
                    "isNME" to hospital.isNME, "nextOpenTime" to null, "waitingTimer" to -1,
                    "useReceptionServiceRequest" to takesNone,
                    "receptionHopeCount" to synchronized(states) { detail(call.state).hopes[hospital.id] ?: 0 },
                    "receiptTreatments" to if (hospital.isReceipt) listOf(treatment(call.state, hospital)) else emptyList(),
                )
            )
        }

        // HospitalApi.getTreatmentsWaitingStatus: TreatmentsWaitingStatusEntity.Response, the hospital's treatment
        // rooms with their queue (the running walk-in receptions).
        get("/v4/hospitals/{hospitalId}/receipt-treatments") { call, params ->
            val hospital = call.state.hospitals.firstOrNull { it.id == params.getValue("hospitalId") }
                ?: return@get Answers.notFound("Hospital")
            val rooms = if (hospital.isReceipt) listOf(treatment(call.state, hospital)) else emptyList()
            Answers.json(linkedMapOf("openedCount" to rooms.size, "totalCount" to rooms.size, "items" to rooms))
        }

        // HospitalApi.getHospitalBookmark: BookmarkEntity.Response {likedByMe} for the signed-in user.
        get("/v3/hospitals/{hospitalId}/bookmark") { call, params ->
            val user = call.user ?: return@get Answers.unauthorized()
            val liked = synchronized(states) { (user.id to params.getValue("hospitalId")) in detail(call.state).bookmarks }
            Answers.json(linkedMapOf("likedByMe" to liked))
        }

        // HospitalApi.addHospitalBookmark: HospitalBookmarkEntity.Create {_id, hospital, user}.
        post("/v3/hospitals/{hospitalId}/bookmark") { call, params ->
            val user = call.user ?: return@post Answers.unauthorized()
            val hospital = call.state.hospitals.firstOrNull { it.id == params.getValue("hospitalId") }
                ?: return@post Answers.notFound("Hospital")
            synchronized(states) { detail(call.state).bookmarks += user.id to hospital.id }
            Answers.json(linkedMapOf("_id" to "bookmark-${user.id}-${hospital.id}", "hospital" to hospital.id, "user" to user.id))
        }

        // HospitalApi.removeHospitalBookmark: no body.
        delete("/v3/hospitals/{hospitalId}/bookmark") { call, params ->
            val user = call.user ?: return@delete Answers.unauthorized()
            synchronized(states) { detail(call.state).bookmarks -= user.id to params.getValue("hospitalId") }
            Answers.empty()
        }

        // HospitalApi.getVisitedHospitals: VisitedHospitalEntity.Response, the hospitals of the signed-in user's
        // receptions, the most recently visited first; cursor is the offset of the page, the next one is null at the end.
        get("/v4/visited-hospitals") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val state = call.state
            val visited = state.receptions.filter { it.userId == user.id }.sortedByDescending { it.updatedAt }
                .distinctBy { it.hospitalId }.mapNotNull { r -> state.hospital(r.hospitalId)?.let { it to r } }
            val from = (call.query("cursor")?.toIntOrNull() ?: 0).coerceIn(0, visited.size)
            val limit = call.queryInt("limit", 10)
            val page = visited.drop(from).take(limit)
            Answers.json(
                linkedMapOf(
                    "date" to BackendState.format(state.now())?.take(10), "isHoliday" to false,
                    "items" to page.map { (h, r) -> visitedHospital(h, r) }, "totalCount" to visited.size,
                    "cursor" to if (from + page.size < visited.size) from + page.size else null, "limit" to limit,
                )
            )
        }

        // HospitalApi.requestReceptionHope: counts the wish; the status answers it as receptionHopeCount.
        post("/v2/hospitals/{hospitalId}/reception-hope-hospital") { call, params ->
            val hospital = call.state.hospitals.firstOrNull { it.id == params.getValue("hospitalId") }
                ?: return@post Answers.notFound("Hospital")
            call.body().requireString("hospitalTitle")
            synchronized(states) { detail(call.state).hopes.merge(hospital.id, 1, Int::plus) }
            Answers.empty()
        }
    }

    /** The hospitals that a user bookmarked, in the order bookmarked (FavoriteEndpoints lists them). */
    fun bookmarkedHospitalIds(state: BackendState, userId: String): List<String> =
        synchronized(states) { detail(state).bookmarks.filter { it.first == userId }.map { it.second } }

    /** VisitedHospitalEntity.Response.VisitedHospitalItem: the hospital (dated by the user's last reception there), with its services now as abnormals. */
    private fun visitedHospital(h: HospitalRecord, last: ReceptionRecord): Map<String, Any?> = linkedMapOf(
        "mainDepartment" to linkedMapOf("_id" to h.departmentId, "name" to h.departmentName, "fullName" to h.departmentFullName),
        "updatedAt" to BackendState.format(last.updatedAt), "createdAt" to BackendState.format(last.createdAt), "useReceptionServiceRequest" to (!h.isReceipt && !h.isReservation),
        "scheduleMessage" to null, "serviceType" to h.serviceTypes, "schedules" to null, "telReal" to h.tel, "tel" to h.tel,
        "position" to linkedMapOf("lng" to h.position.lng, "lat" to h.position.lat), "bCode" to "",
        "roadAddress" to h.roadAddress, "address" to h.address, "title" to h.title, "_id" to h.id,
        "isReceipt" to h.isReceipt, "isReservation" to h.isReservation,
        "abnormals" to linkedMapOf(
            "waitingTimer" to -1, "nextOpenTime" to null, "isNME" to h.isNME,
            "isRealReservation" to h.isRealReservation, "isReservation" to h.isReservation,
            "isRealReceipt" to h.isRealReceipt, "isReceipt" to h.isReceipt, "hospitalId" to h.id,
        ),
    )

    /** A ReceiptTreatment: the hospital's one treatment room, open today, with its queue and waiting option. */
    private fun treatment(state: BackendState, h: HospitalRecord): Map<String, Any?> = linkedMapOf(
        "schedule" to linkedMapOf(
            "peakTimeCount" to null, "peakTimeLimit" to null, "peakTimeEndTime" to null, "peakTimeStartTime" to null,
            "isPeakTime" to false, "weeklyCloseDays" to emptyList<String>(), "temporaryScheduleReason" to null,
            "dinnerEndTime" to null, "dinnerStartTime" to null, "hasDinnerBreak" to false,
            "lunchEndTime" to "14:00", "lunchStartTime" to "13:00", "hasLunchBreak" to true,
            "endTime" to "18:00", "startTime" to "09:00", "isVisitOnly" to false, "isDayOff" to false, "dayOfWeek" to "MON",
        ),
        "state" to "POSSIBILITY",
        "receiptPause" to linkedMapOf("endDate" to null, "onDate" to null, "message" to null, "pause" to false),
        "treatWaiting" to linkedMapOf("treatWaiting" to state.queueLength(h.id), "waitCountOption" to h.waitCountOption),
        "memo" to "",
        "unitTitle" to h.departmentName,
        "unitKey" to "${h.id}-room-1",
    )
}
