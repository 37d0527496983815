// Stand-in backend (see BackendStandIn): the user's medical papers (the document box) and the automatic
// issuance setting: the papers of each reception are listed by family member and period, downloaded
// and deleted; the setting and the document PIN are kept per user (the
// user's payments status tells whether the PIN is set).
package backend

import java.util.WeakHashMap
import okhttp3.mockwebserver.MockResponse

object DocumentEndpoints : RouteGroup() {
    /** One paper of a reception; isDecrypted false means it is behind the user's document PIN. */
    class PaperRecord(val id: String, val type: String, val sort: Int, val isDecrypted: Boolean?, val isValid: Boolean)

    /** The papers that one reception issued to a user (familyMemberId null: the user's own). */
    class ReceptionPapers(
        val receptionId: String,
        val userId: String,
        val familyMemberId: String?,
        val hospitalId: String,
        val receptionDate: String,
        val patientAmount: Int?,
        val papers: MutableList<PaperRecord>,
    )

    /** One server's papers and settings: each stand-in (BackendState) starts from the seed. */
    private class Store(
        val receptions: MutableList<ReceptionPapers>,
        val automaticIssuance: MutableMap<String, Boolean>,
        val passwords: MutableMap<String, String>,
    )

    private val stores = WeakHashMap<BackendState, Store>()

    private fun store(state: BackendState): Store = synchronized(stores) { stores.getOrPut(state) { Store(seed(), mutableMapOf(), mutableMapOf()) } }

    /** Seed: two receptions of the seed user's first child and one of the user, dates yyyy-MM-dd. */
    private fun seed() = mutableListOf(
        ReceptionPapers("reception-paper-1", SeedData.USER_ID, "child-1", "hospital-1", "2026-12-01", 12300,
            mutableListOf(PaperRecord("paper-1", "FEE", 0, null, true), PaperRecord("paper-2", "FEE_DETAIL", 1, true, true))),
        ReceptionPapers("reception-paper-2", SeedData.USER_ID, "child-1", "hospital-1", "2026-11-10", 8600,
            mutableListOf(PaperRecord("paper-3", "PRESCRIPTION_PATIENT", 0, false, true))),
        ReceptionPapers("reception-paper-3", SeedData.USER_ID, null, "hospital-1", "2026-10-02", 5000,
            mutableListOf(PaperRecord("paper-4", "FEE", 0, null, true))),
    )

    init {
        // DocumentApi.getAutoIssuanceSetting: DocumentSettingResponse {use}.
        get("/v3/user-settings/automatic-issuance-paper") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val settings = store(call.state).automaticIssuance
            // Off until the user turns it on.
            Answers.json(linkedMapOf("use" to synchronized(settings) { settings[user.id] ?: false }))
        }

        // DocumentApi.saveAutoIssuanceSetting: DocumentSettingRequest {use}; answers no body.
        post("/v3/user-settings/automatic-issuance-paper") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val use = call.body().get("use")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: throw BadRequest("use is required")
            val settings = store(call.state).automaticIssuance
            synchronized(settings) { settings[user.id] = use }
            Answers.empty()
        }

        // DocumentApi.getPapers / getPapersSingle: ResultEntity<DocumentResponse>, newest reception first,
        // filtered by familyMemberId ("None": the user's own), receptionId and the startDate..endDate period
        // (yyyy-MM-dd), paged by skip/limit.
        get("/v3/papers") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val familyMemberId = call.query("familyMemberId")
            val receptionId = call.query("receptionId")
            val start = call.query("startDate")?.take(10)
            val end = call.query("endDate")?.take(10)
            val receptions = store(call.state).receptions
            val items = synchronized(receptions) {
                receptions.filter { it.userId == user.id && it.papers.isNotEmpty() }
                    .filter { familyMemberId == null || it.familyMemberId == familyMemberId.takeIf { id -> id != "None" } }
                    .filter { receptionId == null || it.receptionId == receptionId }
                    .filter { (start == null || it.receptionDate >= start) && (end == null || it.receptionDate <= end) }
                    .sortedByDescending { it.receptionDate }
                    .map { document(call.state, user, it) }
            }
            Answers.json(Answers.page(items, call.queryInt("skip", 0), call.queryInt("limit", 0)))
        }

        // DocumentApi.downloadPaper: DocumentPaperRequest {userDi, paperPassword, isAgree}; answers ImageEntity.Response
        // {url} of the issued paper.
        post("/v3/papers/{paperId}/download") { call, params ->
            val user = call.user ?: return@post Answers.unauthorized()
            val paper = findPaper(store(call.state).receptions, user.id, params.getValue("paperId"))
                ?: return@post PrescriptionEndpoints.answer(call) ?: Answers.notFound("Paper")
            downloadAnswer(call, "/files/papers/${paper.id}.png")
        }

        // DocumentApi.createPaperPassword: DocumentPasswordEntity.Request.Create {paperPassword, userDi}; sets the
        // user's document PIN (six digits); answers no body.
        post("/v3/papers/password") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val password = call.body().requireString("paperPassword")
            if (!PIN.matches(password)) return@post Answers.error(400, "BadRequest", "The password must be six digits", "INVALID_PASSWORD")
            val passwords = store(call.state).passwords
            synchronized(passwords) { passwords[user.id] = password }
            Answers.empty()
        }

        // DocumentApi.modifyPaperPassword: DocumentPasswordEntity.Request.Modify {newPaperPassword, userDi}; replaces
        // the PIN, which must have been set before.
        put("/v3/papers/password") { call, _ ->
            val user = call.user ?: return@put Answers.unauthorized()
            val password = call.body().requireString("newPaperPassword")
            if (!PIN.matches(password)) return@put Answers.error(400, "BadRequest", "The password must be six digits", "INVALID_PASSWORD")
            val passwords = store(call.state).passwords
            synchronized(passwords) {
                if (user.id !in passwords) return@put Answers.notFound("Password")
                passwords[user.id] = password
            }
            Answers.empty()
        }

        // DocumentApi.verifyPaperPassword: DocumentPasswordEntity.Request.Create {paperPassword, userDi}; answers no
        // body when it is the user's PIN.
        post("/v3/papers/auth") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val password = call.body().requireString("paperPassword")
            val passwords = store(call.state).passwords
            if (synchronized(passwords) { passwords[user.id] } != password) {
                return@post Answers.error(400, "BadRequest", "비밀번호가 일치하지 않습니다.", "PASSWORD_MISMATCH")
            }
            Answers.empty()
        }

        // UserApi.getUserPayments: UserPaymentsResponse {hasPublicKey: the document PIN is set, hasSignImage: no sign
        // image is ever registered here, hasCard: a saved payment card (PaymentEndpoints)}.
        get("/v3/users/payments") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val passwords = store(call.state).passwords
            Answers.json(linkedMapOf("hasPublicKey" to synchronized(passwords) { user.id in passwords }, "hasSignImage" to false,
                "hasCard" to PaymentEndpoints.stateOf(call.state).any { it.userId == user.id }))
        }

        // DocumentApi.deletePaper: DocumentPaperRequest {userDi}; the paper is gone from the list afterwards.
        delete("/v3/papers/{paperId}") { call, params ->
            val user = call.user ?: return@delete Answers.unauthorized()
            val paperId = params.getValue("paperId")
            val receptions = store(call.state).receptions
            val removed = synchronized(receptions) {
                receptions.filter { it.userId == user.id }.any { reception -> reception.papers.removeAll { it.id == paperId } }
            }
            if (removed) Answers.empty() else Answers.notFound("Paper")
        }
    }

    private val PIN = Regex("[0-9]{6}")

    private fun findPaper(receptions: List<ReceptionPapers>, userId: String, paperId: String): PaperRecord? = synchronized(receptions) {
        receptions.filter { it.userId == userId }.flatMap { it.papers }.firstOrNull { it.id == paperId }
    }

    /** DocumentResponse: the reception, its hospital's title and the patient (the family member, else the user). */
    private fun document(state: BackendState, user: UserRecord, reception: ReceptionPapers): Map<String, Any?> {
        val member = state.familyMembers.firstOrNull { it.id == reception.familyMemberId }
        return linkedMapOf(
            "receptionId" to reception.receptionId,
            "userId" to reception.userId,
            "hospitalId" to reception.hospitalId,
            "familyMemberId" to reception.familyMemberId,
            "papers" to reception.papers.map {
                linkedMapOf("isDecrypted" to it.isDecrypted, "isValid" to it.isValid, "isVisible" to true,
                    "paperId" to it.id, "sort" to it.sort, "type" to it.type)
            },
            "createdAt" to "${reception.receptionDate}T09:00:00.000+09:00",
            "receptionDate" to reception.receptionDate,
            "patientAmount" to reception.patientAmount,
            "hospitalTitle" to (state.hospitals.firstOrNull { it.id == reception.hospitalId }?.title ?: ""),
            "userName" to (member?.name ?: user.name),
            "userProfileImage" to (if (member == null) user.profileImage else null),
            "userGender" to (member?.gender ?: user.gender ?: ""),
        )
    }

    /**
     * The download answer of a paper of either group: {url}, the file's address on this server. The app sends
     * paperPassword and isAgree as each of its paths holds them (the list's 내려받기 and the paper page's 저장 send
     * neither; the PIN is checked by the app through POST /v3/papers/auth), so a download is not refused for them.
     */
    internal fun downloadAnswer(call: ApiCall, url: String): MockResponse =
        // The file is named on this server (ImageEndpoints serves it), as an absolute address the app can open.
        Answers.json(linkedMapOf("url" to call.origin + url, "size" to null, "link" to null))
}
