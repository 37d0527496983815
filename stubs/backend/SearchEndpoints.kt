// Stand-in backend (see BackendStandIn): what the hospital search asks for: the filter screen's options
// (themes, facilities, equipment) and the departments, from the seed below, only the active ones.
package backend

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

    init {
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
