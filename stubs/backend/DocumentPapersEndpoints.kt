// Stand-in backend (see BackendStandIn): the check-up and inspection result papers of the document box (the
// papers' list asked with type=RESULT_SHEET): listed per user by period, newest first, opened with their result
// items (by paper, or by the inspection they belong to), downloaded and deleted.
// The hospital papers (asked without a type) and every other papers' endpoint stay with DocumentEndpoints.
package backend

import java.util.WeakHashMap
import okhttp3.mockwebserver.MockResponse

object DocumentPapersEndpoints : RouteGroup() {
    /** One check-up's result paper (familyMemberId null: the user's own); isDecrypted false: behind the document PIN. */
    private class CheckUpPaper(
        val receptionId: String,
        val userId: String,
        val familyMemberId: String?,
        val hospitalId: String,
        val receptionDate: String,
        val paperId: String,
        val type: String,
        val isDecrypted: Boolean?,
        val isValid: Boolean,
        val inspectionId: String? = null,
        /** The result's items: name -> (value, reference range). */
        val results: Map<String, List<Triple<String, String, String?>>> = emptyMap(),
    )

    private val stores = WeakHashMap<BackendState, MutableList<CheckUpPaper>>()

    private fun store(state: BackendState): MutableList<CheckUpPaper> = synchronized(stores) { stores.getOrPut(state) { seed() } }

    /** Seed: the user's health check-up result, the first child's inspection result and one paper behind a changed PIN. */
    private fun seed() = mutableListOf(
        CheckUpPaper("reception-checkup-1", SeedData.USER_ID, null, "hospital-1", "2026-11-20", "checkup-paper-1", "RESULT_SHEET", true, true,
            "inspection-1"),
        CheckUpPaper("reception-checkup-2", SeedData.USER_ID, "child-1", "hospital-1", "2026-10-15", "checkup-paper-2", "INSPECTION", null, true,
            "inspection-checkup-2", mapOf("Blood test" to listOf(Triple("Hemoglobin", "12.8", "11.5-15.5"), Triple("WBC", "7.2", "4.5-13.5")))),
        CheckUpPaper("reception-checkup-3", SeedData.USER_ID, null, "hospital-1", "2026-09-01", "checkup-paper-3", "RESULT_SHEET", false, false),
    )

    /** Only the check-up list and this group's own papers are answered here; the rest goes on to the next group. */
    override fun answer(call: ApiCall): MockResponse? {
        if (call.segments.getOrNull(1) == "inspections") return super.answer(call)
        val paperId = call.segments.getOrNull(2)
        val own = if (paperId == null) call.query("type") == "RESULT_SHEET" else {
            val papers = store(call.state)
            synchronized(papers) { papers.any { it.paperId == paperId } }
        }
        return if (own) super.answer(call) else null
    }

    init {
        // DocumentApi.getPapers (type=RESULT_SHEET): ResultEntity<DocumentResponse>, one item per check-up, newest
        // first, in the startDate..endDate period (yyyy-MM-dd), paged by skip/limit.
        get("/v3/papers") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val start = call.query("startDate")?.take(10)
            val end = call.query("endDate")?.take(10)
            val papers = store(call.state)
            val items = synchronized(papers) {
                papers.filter { it.userId == user.id }
                    .filter { (start == null || it.receptionDate >= start) && (end == null || it.receptionDate <= end) }
                    .sortedByDescending { it.receptionDate }
                    .map { document(call.state, user, it) }
            }
            Answers.json(Answers.page(items, call.queryInt("skip", 0), call.queryInt("limit", 0)))
        }

        // DocumentApi.downloadPaper: {userDi, paperPassword, isAgree}; answers {url} (DocumentEndpoints.downloadAnswer).
        post("/v3/papers/{paperId}/download") { call, params ->
            val user = call.user ?: return@post Answers.unauthorized()
            val papers = store(call.state)
            val paper = synchronized(papers) { papers.firstOrNull { it.userId == user.id && it.paperId == params.getValue("paperId") } }
                ?: return@post Answers.notFound("Paper")
            DocumentEndpoints.downloadAnswer(call, "/files/papers/${paper.paperId}.pdf")
        }

        // DocumentApi.getPaper(paperId, userDi): InspectionDocumentEntity.Response, the result paper with its items.
        get("/v3/papers/{paperId}") { call, params ->
            val user = call.user ?: return@get Answers.unauthorized()
            val paper = find(call.state, user.id) { it.paperId == params.getValue("paperId") } ?: return@get Answers.notFound("Paper")
            Answers.json(linkedMapOf("id" to paper.paperId, "userId" to paper.userId, "familyMemberId" to paper.familyMemberId,
                "hospitalId" to paper.hospitalId, "receptionId" to paper.receptionId, "type" to paper.type,
                "data" to inspection(call.state, user, paper)))
        }

        // DocumentApi.fetchInspection: InspectionDocumentEntity.Response.Inspection, the result of one inspection.
        get("/v3/inspections/papers/{inspectionId}") { call, params ->
            val user = call.user ?: return@get Answers.unauthorized()
            val paper = find(call.state, user.id) { it.inspectionId == params.getValue("inspectionId") } ?: return@get Answers.notFound("Inspection")
            Answers.json(inspection(call.state, user, paper))
        }

        // DocumentApi.checkDeletionAvailability: {isDeletable}; each of the user's result papers may be deleted.
        get("/v3/inspections/papers/deletion-availability/{paperId}") { call, params ->
            val user = call.user ?: return@get Answers.unauthorized()
            find(call.state, user.id) { it.paperId == params.getValue("paperId") } ?: return@get Answers.notFound("Paper")
            Answers.json(linkedMapOf("isDeletable" to true))
        }

        // DocumentApi.deletePaper: the check-up's paper is gone from the list afterwards.
        delete("/v3/papers/{paperId}") { call, params ->
            val user = call.user ?: return@delete Answers.unauthorized()
            val papers = store(call.state)
            val removed = synchronized(papers) { papers.removeAll { it.userId == user.id && it.paperId == params.getValue("paperId") } }
            if (removed) Answers.empty() else Answers.notFound("Paper")
        }
    }

    private fun find(state: BackendState, userId: String, match: (CheckUpPaper) -> Boolean): CheckUpPaper? {
        val papers = store(state)
        return synchronized(papers) { papers.firstOrNull { it.userId == userId && match(it) } }
    }

    /** InspectionDocumentEntity.Response.Inspection: the hospital, the patient, the day and the result's items. */
    private fun inspection(state: BackendState, user: UserRecord, paper: CheckUpPaper): Map<String, Any?> = linkedMapOf(
        "hospitalTitle" to (state.hospitals.firstOrNull { it.id == paper.hospitalId }?.title ?: ""),
        "userName" to (state.familyMembers.firstOrNull { it.id == paper.familyMemberId }?.name ?: user.name),
        "inspectionDate" to paper.receptionDate,
        "paper" to paper.results.map { (name, items) ->
            linkedMapOf("inspectionName" to name, "data" to items.map { (item, value, ref) ->
                linkedMapOf("name" to item, "value" to value, "ref" to ref, "isFullText" to false)
            })
        },
    )

    /** DocumentResponse of one check-up: its one paper, the hospital's title and the patient. */
    private fun document(state: BackendState, user: UserRecord, paper: CheckUpPaper): Map<String, Any?> {
        val member = state.familyMembers.firstOrNull { it.id == paper.familyMemberId }
        return linkedMapOf(
            "receptionId" to paper.receptionId,
            "userId" to paper.userId,
            "hospitalId" to paper.hospitalId,
            "familyMemberId" to paper.familyMemberId,
            "papers" to listOf(
                linkedMapOf("isDecrypted" to paper.isDecrypted, "isValid" to paper.isValid, "isVisible" to true,
                    "paperId" to paper.paperId, "sort" to 0, "type" to paper.type)
            ),
            "createdAt" to "${paper.receptionDate}T09:00:00.000+09:00",
            "receptionDate" to paper.receptionDate,
            "patientAmount" to null,
            "hospitalTitle" to (state.hospitals.firstOrNull { it.id == paper.hospitalId }?.title ?: ""),
            "userName" to (member?.name ?: user.name),
            "userProfileImage" to (if (member == null) user.profileImage else null),
            "userGender" to (member?.gender ?: user.gender ?: ""),
        )
    }
}
