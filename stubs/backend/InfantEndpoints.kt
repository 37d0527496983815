// Stand-in backend (see BackendStandIn): the children's infant check-up targets that the app keeps on the
// server (InfantResultEntity): the infant check-up list reads them (GET), one entry per child of the
// signed-in user, with each check-up's period and state.
package backend

object InfantEndpoints : RouteGroup() {
    /** One child's check-up targets. */
    class ChildInfants(
        val id: String,
        val userId: String,
        val childName: String,
        val birthDate: String,
        val gender: String,
        val birthDateWithFirstBackNumber: String,
        val updatedAt: String,
        val items: List<Map<String, Any?>>,
    )

    /** Seed: the seed user's first child (as in VaccinationEndpoints), one check-up done (its result summary a PDF) and one due. */
    private val children = listOf(
        ChildInfants(
            "infant-1", SeedData.USER_ID, "Han Jiwoo", "20210305", "M", "210305-3", "2026-12-01T09:00:00.000+09:00",
            listOf(
                item("infant-item-1", "4차 영유아검진", "4", "튼튼소아과", "20230305", "20230904", "COMPLETED", "20230410",
                    "/infant-results/infant-item-1.pdf"),
                item("infant-item-2", "6차 영유아검진", "6", "", "20260905", "20270304", "TARGET", null),
            )
        )
    )

    private fun item(
        id: String, title: String, type: String, hospital: String, start: String, end: String, state: String,
        completeDate: String?, summary: String? = null,
    ): Map<String, Any?> = linkedMapOf(
        "_id" to id, "title" to title, "type" to type, "hospitalName" to hospital, "startDate" to start,
        "endDate" to end, "state" to state, "summary" to summary, "completeDate" to completeDate
    )

    init {
        // InfantApi.getInfantExamTargets: InfantResultEntity.Response {items: [child]}, the signed-in user's children.
        get("/v3/pediatric-examination-targets") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            // A result's summary (a PDF that ImageEndpoints serves) as an absolute address on this server, as the
            // documents' downloads answer theirs.
            val base = call.origin
            val items = children.filter { it.userId == user.id }.map {
                linkedMapOf(
                    "_id" to it.id, "birthDate" to it.birthDate, "childName" to it.childName, "gender" to it.gender,
                    "birthDateWithFirstBackNumber" to it.birthDateWithFirstBackNumber, "updatedAt" to it.updatedAt,
                    "items" to it.items.map { item -> item + ("summary" to (item["summary"] as String?)?.let { path -> base + path }) }
                )
            }
            Answers.json(linkedMapOf("items" to items))
        }
    }
}
