// Stand-in backend (see BackendStandIn): the pharmacy calls of app.remote.api.DrugStoreApi: the
// pharmacies of a map area nearest its centre, one pharmacy's detail, the signed-in user's bookmarks and the
// change requests users send; a detail lists the subway stations near it (a small table below). The pharmacies are seeded below and kept in memory beside each BackendState;
// distances and the open-now state are computed from the request and the state's clock.
package backend

import java.time.ZoneId
import java.util.Collections
import java.util.WeakHashMap

/** A pharmacy's day: its hours as "HH:mm" (null: closed that day); day is monday..sunday or holiday. */
data class PharmacyHours(val day: String, val startTime: String?, val endTime: String?)

data class PharmacyRecord(
    val id: String,
    val title: String,
    val address: String,
    val tel: String,
    val position: Position,
    val hours: List<PharmacyHours>,
    val isUse2D: Boolean = false,
    val isUseAutoFac: Boolean = false,
)

data class PharmacyChangeRequest(val id: String, val drugStoreId: String, val title: String, val description: String, val userId: String?)

class PharmacyState(
    val pharmacies: MutableList<PharmacyRecord>,
    val bookmarks: MutableMap<String, MutableList<String>> = mutableMapOf(),
    val changeRequests: MutableList<PharmacyChangeRequest> = mutableListOf(),
)

object PharmacyEndpoints : RouteGroup() {

    private val states: MutableMap<BackendState, PharmacyState> = Collections.synchronizedMap(WeakHashMap())
    private val zone: ZoneId = ZoneId.of("Asia/Seoul")
    private val week = listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday")

    private fun weekdays(start: String, end: String, saturday: Pair<String, String>?, sunday: Pair<String, String>?) =
        week.take(5).map { PharmacyHours(it, start, end) } +
            PharmacyHours("saturday", saturday?.first, saturday?.second) +
            PharmacyHours("sunday", sunday?.first, sunday?.second)

    /** Three pharmacies around Gangnam station; the seed user has none bookmarked. */
    fun seed(): PharmacyState = PharmacyState(
        mutableListOf(
            PharmacyRecord("drugstore-1", "강남온누리약국", "서울 강남구 강남대로 396", "02-555-0101", Position(37.4979, 127.0276),
                weekdays("09:00", "21:00", "09:00" to "18:00", null), isUse2D = true),
            PharmacyRecord("drugstore-2", "역삼24시약국", "서울 강남구 테헤란로 152", "02-555-0202", Position(37.5006, 127.0364),
                week.map { PharmacyHours(it, "00:00", "23:59") }, isUseAutoFac = true),
            PharmacyRecord("drugstore-3", "신논현미소약국", "서울 강남구 봉은사로 102", "02-555-0303", Position(37.5045, 127.0250),
                weekdays("08:30", "19:00", null, null)),
        )
    )

    fun stateOf(state: BackendState): PharmacyState = states.getOrPut(state) { seed() }

    /** A few subway stations around Gangnam: name, position, line codes (the app's line icons: "2", "9", "3"). */
    private val stations = listOf(
        Triple("강남", Position(37.4979, 127.0276), listOf("2")),
        Triple("역삼", Position(37.5007, 127.0365), listOf("2")),
        Triple("신논현", Position(37.5046, 127.0251), listOf("9")),
        Triple("선릉", Position(37.5045, 127.0490), listOf("2")),
        Triple("양재", Position(37.4846, 127.0342), listOf("3")),
    )

    /** SubWayEntity.Response: the stations within a kilometre of [p], nearest first, at most three. */
    private fun subways(p: Position) = stations.filter { HomeEndpoints.distanceMeters(p, it.second) <= 1000 }
        .sortedBy { HomeEndpoints.distanceMeters(p, it.second) }.take(3).map { (name, at, lines) ->
            linkedMapOf("title" to "${name}역", "line" to lines.map { linkedMapOf("title" to "${it}호선", "code" to it, "location" to position(at)) })
        }

    /** Open now: today's hours (Seoul time of the state's clock) hold the current minute. */
    fun isOpen(state: BackendState, pharmacy: PharmacyRecord): Boolean {
        val now = state.now().atZone(zone)
        val today = pharmacy.hours.firstOrNull { it.day == week[now.dayOfWeek.value - 1] } ?: return false
        val start = today.startTime ?: return false
        val end = today.endTime ?: return false
        val minute = now.hour * 60 + now.minute
        return minute >= minutes(start) && minute <= minutes(end)
    }

    private fun minutes(time: String): Int = time.substringBefore(':').toInt() * 60 + time.substringAfter(':').toInt()

    private fun allDay(p: PharmacyRecord): Boolean = p.hours.all { it.startTime == "00:00" && it.endTime == "23:59" }

    private fun liked(call: ApiCall, id: String): Boolean =
        call.user?.let { user -> stateOf(call.state).bookmarks[user.id]?.contains(id) } ?: false

    private fun schedule(p: PharmacyRecord) = p.hours.map {
        linkedMapOf("startTime" to it.startTime, "endTime" to it.endTime, "night" to false, "day" to it.day)
    }

    private fun position(p: Position) = linkedMapOf("lat" to p.lat, "lng" to p.lng)

    /** DrugstoreResponse.Response: one pharmacy of a list. */
    private fun renderItem(call: ApiCall, p: PharmacyRecord) = linkedMapOf(
        "_id" to p.id, "address" to p.address, "title" to p.title, "tel" to p.tel,
        "schedule" to schedule(p), "allDay" to allDay(p),
        "position" to position(p.position), "subways" to emptyList<Any>(), "etc" to null,
        "likedByMe" to liked(call, p.id), "bCodeAddress" to p.address, "holiday" to false,
        "isUse2D" to p.isUse2D, "isUseAutoFac" to p.isUseAutoFac, "open" to isOpen(call.state, p),
        "hospitalLocation" to null,
    )

    private fun pharmacy(call: ApiCall, params: Map<String, String>): PharmacyRecord? =
        stateOf(call.state).pharmacies.firstOrNull { it.id == params["drugStoreId"] }

    init {
        // DrugStoreApi.getDrugStores: the pharmacies inside bounds ("swLat,swLng,neLat,neLng", when given) nearest
        // lat/lng first, paged by skip/limit; allDay=true keeps those open around the clock.
        get("/v3/drug-stores") { call, _ ->
            val lat = call.query("lat")?.toDoubleOrNull() ?: throw BadRequest("lat is required")
            val lng = call.query("lng")?.toDoubleOrNull() ?: throw BadRequest("lng is required")
            val from = Position(lat, lng)
            val bounds = call.query("bounds")?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }?.takeIf { it.size == 4 }
            val allDayOnly = call.query("allDay") == "true"
            val found = stateOf(call.state).pharmacies
                .filter { p -> bounds == null || (p.position.lat in bounds[0]..bounds[2] && p.position.lng in bounds[1]..bounds[3]) }
                .filter { !allDayOnly || allDay(it) }
                .sortedBy { HomeEndpoints.distanceMeters(from, it.position) }
            val page = Answers.page(found.map { renderItem(call, it) }, call.queryInt("skip", 0), call.queryInt("limit", 0))
            Answers.json(page - "serviceType" + ("holiday" to false))
        }

        // DrugStoreApi.getBookmarkedDrugStores: the signed-in user's bookmarks, latest first.
        get("/v2/drug-stores/bookmarks") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val all = stateOf(call.state).pharmacies
            val items = (stateOf(call.state).bookmarks[user.id] ?: mutableListOf()).reversed()
                .mapNotNull { id -> all.firstOrNull { it.id == id } }.map { renderItem(call, it) }
            Answers.json(Answers.page(items, call.queryInt("skip", 0), call.queryInt("limit", 0)))
        }

        // DrugStoreApi.requestDrugStoreChange: body RequestChange {id, title, description}.
        post("/v2/drug-stores/request-change-info") { call, _ ->
            val body = call.body()
            val id = body.requireString("id")
            val description = body.requireString("description")
            if (description.isBlank()) throw BadRequest("description is required")
            if (stateOf(call.state).pharmacies.none { it.id == id }) return@post Answers.notFound("Drug store")
            stateOf(call.state).changeRequests += PharmacyChangeRequest(call.state.newId("change-"), id,
                body.string("title") ?: "", description, call.user?.id)
            Answers.empty()
        }

        // DrugStoreApi.getDrugStore: DrugStore.Detail.
        get("/v2/drug-stores/{drugStoreId}") { call, params ->
            val p = pharmacy(call, params) ?: return@get Answers.notFound("Drug store")
            Answers.json(linkedMapOf(
                "_id" to p.id, "title" to p.title, "address" to p.address, "telReal" to p.tel,
                "likedByMe" to liked(call, p.id), "allDay" to allDay(p),
                "isUseAutoFac" to p.isUseAutoFac, "location" to position(p.position),
                "position" to linkedMapOf("lng" to p.position.lng, "lat" to p.position.lat),
                "schedule" to schedule(p), "mapImg" to "", "subways" to subways(p.position), "isUse2D" to p.isUse2D,
                "etc" to null, "holiday" to false, "isOpen" to isOpen(call.state, p),
            ))
        }

        // DrugStoreApi.addBookmark / removeBookmark: the signed-in user's bookmark of one pharmacy.
        put("/v2/drug-stores/{drugStoreId}/bookmark") { call, params ->
            val user = call.user ?: return@put Answers.unauthorized()
            val p = pharmacy(call, params) ?: return@put Answers.notFound("Drug store")
            val list = stateOf(call.state).bookmarks.getOrPut(user.id) { mutableListOf() }
            if (p.id !in list) list += p.id
            Answers.empty()
        }
        delete("/v2/drug-stores/{drugStoreId}/bookmark") { call, params ->
            val user = call.user ?: return@delete Answers.unauthorized()
            val p = pharmacy(call, params) ?: return@delete Answers.notFound("Drug store")
            stateOf(call.state).bookmarks[user.id]?.remove(p.id)
            Answers.empty()
        }
    }
}
