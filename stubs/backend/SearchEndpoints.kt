// Stand-in backend (see BackendStandIn): what the hospital search asks for: the filter screen's options
// (themes, facilities, equipment) and the departments, from the seed below, only the active ones; the
// search list's hospital search, autocomplete, related keywords, disease cards and recommended keywords,
// computed from the state's hospitals and the seeds below; the map search's hospitals inside the map's bounds.
package backend

import java.time.Instant
import java.time.temporal.ChronoUnit

object SearchEndpoints : RouteGroup() {
    private class FilterOption(val kind: String, val code: String, val title: String, val active: Boolean = true)

    // Seed: the options a hospital can be filtered by; kind THEME is answered by _id/title, FACILITY by
    // en/ko, EQUIPMENT by mainCategoryCode/mainCategoryName.
    private val options = listOf(
        FilterOption("THEME", "theme-night", "야간진료"),
        FilterOption("THEME", "theme-holiday", "휴일진료"),
        FilterOption("THEME", "theme-infant", "영유아검진"),
        FilterOption("THEME", "theme-closed", "폐지된 테마", active = false),
        FilterOption("FACILITY", "NURSING_ROOM", "수유실"),
        FilterOption("FACILITY", "ELEVATOR", "엘리베이터"),
        FilterOption("EQUIPMENT", "XRAY", "엑스레이"),
        FilterOption("EQUIPMENT", "ULTRASOUND", "초음파"),
        FilterOption("EQUIPMENT", "CT", "CT"),
        FilterOption("EQUIPMENT", "MRI", "MRI"),
        FilterOption("EQUIPMENT", "ENDOSCOPE", "내시경"),
    )

    // Seed: the departments a search can be narrowed to (CategoryEntity.Response: _id, name), in display order.
    private val categories = listOf(
        "pediatrics" to "소아청소년과", "ent" to "이비인후과", "internal" to "내과", "dermatology" to "피부과",
        "ophthalmology" to "안과", "dentistry" to "치과", "family" to "가정의학과", "orthopedics" to "정형외과",
        "obstetrics" to "산부인과", "urology" to "비뇨의학과",
    )

    // Seed: the disease cards a keyword can open (DiseaseEntity.Response.Disease), by exact name, with the
    // departments (category names) that treat it.
    private class Disease(val id: String, val name: String, val description: String, val departments: List<String>)
    private val diseases = listOf(
        Disease("disease-cold", "감기", "코와 목에 생기는 바이러스 감염입니다.", listOf("소아청소년과", "이비인후과", "내과", "가정의학과")),
        Disease("disease-otitis", "중이염", "귀 안쪽 중이에 생기는 염증입니다.", listOf("이비인후과", "소아청소년과")),
    )

    // Seed: the recommended keywords of the search's entry screen (title, type, active).
    private val recommendKeywords = listOf(
        Triple("소아청소년과", "DEPARTMENT", true),
        Triple("이비인후과", "DEPARTMENT", true),
        Triple("지난 행사", "KEYWORD", false),
    )

    // A disease's name finds the hospitals of the departments that treat it.
    private fun matches(h: HospitalRecord, keyword: String): Boolean =
        keyword.isEmpty() || h.title.contains(keyword, ignoreCase = true) ||
            h.departmentName.contains(keyword, ignoreCase = true) || h.categories.any { it.contains(keyword, ignoreCase = true) } ||
            diseases.any { d -> d.name == keyword && d.departments.any { inCategory(h, it) } }

    // The filter screen's choices (SearchHospitalQueryMap): parking, specialist, the theme ids and facility and
    // equipment codes (comma separated, each one held), and isOpen: open now, that is taking walk-in receipts
    // (the stand-in's receipt rooms are open whenever asked).
    private fun filtered(h: HospitalRecord, call: ApiCall): Boolean =
        (call.query("parking") != "true" || h.parking) && (call.query("specialist") != "true" || h.specialist) &&
            (call.query("isOpen") != "true" || h.isReceipt) &&
            listOf("theme", "facility", "equipment").flatMap { call.query(it)?.split(",").orEmpty() }
                .filter { it.isNotEmpty() }.all { it in h.features }

    private fun searchItem(call: ApiCall, h: HospitalRecord): Map<String, Any?> = linkedMapOf(
        "_id" to h.id,
        "bCodeAddress" to h.bCodeAddress,
        "holiday" to false,
        "isRealReceipt" to h.isRealReceipt,
        "isRealReservation" to h.isRealReservation,
        "isReceipt" to h.isReceipt,
        "isReservation" to h.isReservation,
        "isReservationSchedule" to false,
        "mainDepartment" to linkedMapOf("_id" to h.departmentId, "name" to h.departmentName, "fullName" to h.departmentFullName),
        "position" to linkedMapOf("lat" to h.position.lat, "lng" to h.position.lng),
        "schedules" to emptyList<Any>(),
        "serviceBadges" to emptyList<Any>(),
        "theme" to null,
        "title" to h.title,
        "treatment" to if (h.isRealReceipt) linkedMapOf(
            "waitCountOption" to h.waitCountOption,
            "treatWaiting" to call.state.receptions.count {
                it.hospitalId == h.id && it.state in setOf("RECEIPT_REQUEST", "RECEIPT_CONFIRM")
            },
            "avgWaitTime" to h.avgWaitTime
        ) else null,
        "symptomList" to null,
        "medicalBills" to null
    )

    // The filter screen's services ("RECEIPT,RESERVATION,..."): a hospital offers each one asked for that it
    // has a flag for (RECEIPT -> isReceipt, RESERVATION -> isReservation).
    private fun offers(h: HospitalRecord, service: String?): Boolean =
        service.isNullOrEmpty() || service.split(",").all {
            when (it) { "RECEIPT" -> h.isReceipt; "RESERVATION" -> h.isReservation; else -> true }
        }

    // The category sheet's department (by its seed name, e.g. 소아청소년과 -> dept-pediatrics) or a department
    // / category name the hospital holds; none: every department.
    private fun inCategory(h: HospitalRecord, category: String?): Boolean =
        category == null || h.departmentName == category || category in h.categories ||
            categories.any { (id, name) -> name == category && h.departmentId == "dept-$id" }

    // The map's content bounds "swLat,swLng,neLat,neLng" (HospitalMapViewModel's formatBounds); none: no limit.
    private fun inBounds(p: Position, bounds: String?): Boolean {
        val b = bounds?.split(",")?.mapNotNull { it.toDoubleOrNull() }?.takeIf { it.size == 4 } ?: return true
        return p.lat in b[0]..b[2] && p.lng in b[1]..b[3]
    }

    init {
        // HospitalService.getHospitalsFromMap: Result<Hospital>, the active hospitals inside the map's bounds
        // that the search's keyword, category and services find, nearest to lat/lon first, at most limit.
        get("/v3/search/map/hospitals") { call, _ ->
            val keyword = call.query("queryString").orEmpty()
            val category = call.query("category")
            val from = Position(call.query("lat")?.toDoubleOrNull() ?: call.state.defaultPosition.lat,
                call.query("lon")?.toDoubleOrNull() ?: call.state.defaultPosition.lng)
            val found = call.state.hospitals
                .filter { it.active && matches(it, keyword) && offers(it, call.query("service")) }
                .filter { inCategory(it, category) }
                .filter { inBounds(it.position, call.query("bounds")) }
                .sortedBy { HomeEndpoints.distanceMeters(from, it.position) }
            Answers.json(Answers.result(found.map { Renderers.hospital(it, call.user) }, 0, call.queryInt("limit", 40)))
        }

        // SearchApi.searchHospitals: SearchResultEntity<SearchHospitalEntity.Response>. The active hospitals whose
        // title, department or categories hold queryString (or that treat the disease it names), that hold the
        // filter's choices, in the category if one is given; sorted by sortType
        // (DISTANCE from lat/lon, POPULAR by likes, else title matches first, then distance); paged by skip/limit.
        get("/v3/search/hospitals") { call, _ ->
            val keyword = call.query("queryString").orEmpty()
            val category = call.query("category")
            val from = Position(call.query("lat")?.toDoubleOrNull() ?: call.state.defaultPosition.lat,
                call.query("lon")?.toDoubleOrNull() ?: call.state.defaultPosition.lng)
            val found = call.state.hospitals
                .filter { it.active && matches(it, keyword) && offers(it, call.query("service")) && filtered(it, call) }
                .filter { inCategory(it, category) }
            val sorted = when (call.query("sortType")) {
                "DISTANCE" -> found.sortedBy { HomeEndpoints.distanceMeters(from, it.position) }
                "POPULAR" -> found.sortedByDescending { it.likeCount }
                else -> found.sortedWith(compareBy<HospitalRecord> { !it.title.contains(keyword, ignoreCase = true) }
                    .thenBy { HomeEndpoints.distanceMeters(from, it.position) })
            }
            val page = Answers.page(sorted.map { searchItem(call, it) }, call.queryInt("skip", 0), call.queryInt("limit", 10))
            Answers.json(page + ("message" to null))
        }

        // SearchApi.autoCompleteSearch: ResultEntity<AutoCompleteEntity.Response>, the hospital titles
        // (HOSPITAL_TITLE) and departments (DEPARTMENT) that hold queryString, at most limit of them.
        get("/v3/search/auto-complete") { call, _ ->
            val keyword = call.query("queryString").orEmpty()
            val active = call.state.hospitals.filter { it.active }
            val titles = active.map { it.title }.filter { it.contains(keyword, ignoreCase = true) }
                .map { linkedMapOf("keyword" to it, "type" to "HOSPITAL_TITLE") }
            val departments = active.flatMap { it.categories + it.departmentName }.distinct()
                .filter { it.contains(keyword, ignoreCase = true) }
                .map { linkedMapOf("keyword" to it, "type" to "DEPARTMENT") }
            Answers.json(Answers.result(titles + departments, 0, call.queryInt("limit", 100)))
        }

        // SearchApi.getRelatedKeywords: ResultEntity<RelateKeywordEntity.Response>, the other departments of
        // the hospitals that queryString finds, at most limit of them.
        get("/v3/search/related-keywords") { call, _ ->
            val keyword = call.query("queryString").orEmpty()
            val related = call.state.hospitals.filter { it.active && matches(it, keyword) }
                .flatMap { it.categories + it.departmentName }.distinct()
                .filter { !it.equals(keyword, ignoreCase = true) }
                .map { linkedMapOf("_id" to it, "keyword" to it, "searchKeyword" to keyword, "type" to "DEPARTMENT") }
            Answers.json(Answers.result(related, 0, call.queryInt("limit", 10)))
        }

        // SearchApi.getDiseases: DiseaseEntity.Response, the disease card named exactly keyword, else none.
        get("/v3/disease") { call, _ ->
            val keyword = call.query("keyword").orEmpty()
            val disease = diseases.firstOrNull { it.name == keyword }?.let {
                linkedMapOf("_id" to it.id, "name" to it.name, "description" to it.description, "images" to emptyList<Any>(),
                    "fee" to linkedMapOf("clinic" to null, "hospital" to null))
            }
            Answers.json(linkedMapOf("disease" to disease))
        }

        // AppContentApi.getRecommendKeywords: ResultEntity<RecommendKeywordEntity.Response>; shown from a day
        // before the request to a month after it.
        get("/v3/recommendation-keywords") { _, _ ->
            val now = Instant.now()
            val items = recommendKeywords.mapIndexed { index, (title, type, active) ->
                linkedMapOf(
                    "_id" to "recommend-${index + 1}", "title" to title,
                    "startDate" to now.minus(1, ChronoUnit.DAYS).toString(),
                    "endDate" to now.plus(30, ChronoUnit.DAYS).toString(),
                    "active" to active, "type" to type
                )
            }
            Answers.json(Answers.result(items))
        }

        // AppContentApi.getSearchFilters: SearchFilterEntity.Response, the active options by kind in seed order.
        get("/v3/search-filters") { _, _ ->
            val active = options.filter { it.active }
            Answers.json(
                linkedMapOf(
                    "isOpen" to false,
                    "service" to linkedMapOf("RECEIPT" to true, "RESERVATION" to true, "TELEMEDICINE" to false, "PAYMENT" to true),
                    "parking" to false,
                    "specialist" to false,
                    "minYear" to 0,
                    "maxYear" to 0,
                    "theme" to active.filter { it.kind == "THEME" }.map { linkedMapOf("_id" to it.code, "title" to it.title) },
                    "facility" to active.filter { it.kind == "FACILITY" }.map { linkedMapOf("en" to it.code, "ko" to it.title) },
                    "equipment" to active.filter { it.kind == "EQUIPMENT" }
                        .map { linkedMapOf("mainCategoryCode" to it.code, "mainCategoryName" to it.title) },
                    "categories" to categories.map { (id, name) -> linkedMapOf("_id" to id, "name" to name) }
                )
            )
        }
    }
}
