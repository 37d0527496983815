// Stand-in backend (see BackendStandIn): the children's vaccination records that the app keeps on the
// server (VaccinationResultEntity): the app sends what it pulled from the government records (PUT), and
// the vaccination list reads them back (GET), one entry per child of the signed-in user.
package backend

object VaccinationEndpoints : RouteGroup() {
    /** One child's vaccination records, as the app last sent them. */
    class ChildVaccinations(
        val id: String,
        val userId: String,
        val childName: String,
        val birthDate: String,
        val gender: String,
        val securityNumber: String,
        var updatedAt: String,
        var items: List<Map<String, Any?>>,
    )

    /** Seed: the seed user's first child, synced once (dates are yyyyMMdd, as the government records give them). */
    private val children = mutableListOf(
        ChildVaccinations(
            "vaccination-1", SeedData.USER_ID, "Han Jiwoo", "20210305", "M", "210305-3******",
            "2026-12-01T09:00:00.000+09:00",
            listOf(
                item("vaccination-item-1", "결핵", "BCG(피내용)", "튼튼소아과", "1차", "20210305", "20210405", "20210320", "BCG", true),
                item("vaccination-item-2", "B형간염", "HepB", "튼튼소아과", "3차", "20210905", "20211005", null, "HepB", false),
                item("vaccination-item-3", "홍역", "MMR", "", "2차", "20340305", "20350305", null, "MMR", false),
            )
        )
    )

    private fun item(
        id: String, disease: String, name: String, hospital: String, round: String,
        start: String, end: String, completeDate: String?, vaccine: String, complete: Boolean,
    ): Map<String, Any?> = linkedMapOf(
        "_id" to id, "targetDiseaseName" to disease, "vaccinationName" to name, "hospitalName" to hospital,
        "round" to round, "startDate" to start, "endDate" to end, "completeDate" to completeDate,
        "vaccineName" to vaccine, "isComplete" to complete
    )

    init {
        // InfantApi.getVaccinationTargets: VaccinationResultEntity.Response {items: [child]}, the signed-in
        // user's children in the order they were first sent.
        get("/v3/pediatric-vaccination-targets") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val items = synchronized(children) { children.filter { it.userId == user.id } }.map {
                linkedMapOf(
                    "_id" to it.id, "birthDate" to it.birthDate, "childName" to it.childName, "gender" to it.gender,
                    "securityNumber" to it.securityNumber, "updatedAt" to it.updatedAt, "items" to it.items
                )
            }
            Answers.json(linkedMapOf("items" to items))
        }

        // InfantApi.updateVaccinationTargets: VaccinationResultEntity.Request {body: [child]}; each child (by
        // name and birth date) replaces its stored records, a new child is added.
        put("/v3/pediatric-vaccination-targets") { call, _ ->
            val user = call.user ?: return@put Answers.unauthorized()
            val body = call.body().getAsJsonArray("body") ?: throw BadRequest("body is required")
            synchronized(children) {
                body.map { it.asJsonObject }.forEach { child ->
                    val name = child.requireString("childName")
                    val birthDate = child.requireString("birthDate")
                    val items = (child.getAsJsonArray("items") ?: throw BadRequest("items is required")).map {
                        val o = it.asJsonObject
                        item(
                            call.state.newId("vaccination-item-"), o.string("targetDiseaseName") ?: "",
                            o.string("vaccinationName") ?: "", o.string("hospitalName") ?: "", o.string("round") ?: "",
                            o.string("startDate") ?: "", o.string("endDate") ?: "", o.string("completeDate"),
                            o.string("vaccineName") ?: "", o.boolean("isComplete", false)
                        )
                    }
                    val now = call.state.now().toString()
                    val stored = children.firstOrNull { it.userId == user.id && it.childName == name && it.birthDate == birthDate }
                    if (stored != null) {
                        stored.items = items
                        stored.updatedAt = now
                    } else {
                        children += ChildVaccinations(
                            call.state.newId("vaccination-"), user.id, name, birthDate, child.string("gender") ?: "",
                            child.string("securityNumber") ?: "", now, items
                        )
                    }
                }
            }
            Answers.empty()
        }
    }
}
