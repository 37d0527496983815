// Stand-in backend (see BackendStandIn): the user's saved prescriptions (app.remote.api.PrescriptionApi:
// the list per family member, the memo edit, the delete, the agreement to the prescription terms; the
// register form's save, PrescriptionService.postPrescription) and the drug information a medicine opens; and a
// finished remote visit's prescription papers, faxed to a pharmacy (prescription.PrescriptionApi). The
// prescriptions are kept in memory beside each BackendState, seeded below; the drug information comes from
// a small table that this file ships.
package backend

import java.time.LocalDate
import java.time.ZoneId
import java.util.Collections
import java.util.WeakHashMap

object PrescriptionEndpoints : RouteGroup() {

    /** One dispensed medicine of a prescription (PrescriptionMedicineEntity.Response, "drugs"). */
    class Drug(val ppCode: String, val name: String, val dosePerOnce: String, val countPerDay: String, val duration: String)

    /** A saved prescription: whose it is (familyId: the user's own id or a family member's), where it was issued. */
    class PrescriptionRecord(
        val id: String,
        val userId: String,
        val familyId: String,
        val patientName: String,
        val hospitalId: String,
        val hospitalName: String,
        val publishNumber: String,
        val prescriptionDate: String,
        val drugs: List<Drug>,
        var memo: String?,
    )

    private val states: MutableMap<BackendState, MutableList<PrescriptionRecord>> = Collections.synchronizedMap(WeakHashMap())

    /** The seed user's own prescription and one of each child's, newest first by date; then a course of the
     *  user's own that runs now (dated yesterday by [today], Seoul time of the state's clock). */
    fun seed(today: LocalDate): MutableList<PrescriptionRecord> = mutableListOf(
        PrescriptionRecord("prescription-1", SeedData.USER_ID, SeedData.USER_ID, "Han Seoyeon", "hospital-1", "Sunny Pediatric Clinic",
            "20240310-0001", "2024-03-10", listOf(Drug("A11", "Tylenol 500mg", "1", "3", "3"), Drug("A12", "Mucopect", "1", "2", "5")), null),
        PrescriptionRecord("prescription-2", SeedData.USER_ID, "child-1", "Han Jiwoo", "hospital-1", "Sunny Pediatric Clinic",
            "20240305-0002", "2024-03-05", listOf(Drug("A13", "Amoxicillin syrup", "5", "3", "7")), "after meals"),
        PrescriptionRecord("prescription-3", SeedData.USER_ID, "child-2", "Han Yuna", "hospital-2", "Bright Kids Clinic",
            "20240301-0003", "2024-03-01", listOf(Drug("A11", "Tylenol 500mg", "1", "2", "2")), null),
        PrescriptionRecord("prescription-4", SeedData.USER_ID, SeedData.USER_ID, "Han Seoyeon", "hospital-1", "Sunny Pediatric Clinic",
            "${today.minusDays(1).toString().replace("-", "")}-0004", today.minusDays(1).toString(),
            listOf(Drug("A11", "Tylenol 500mg", "1", "3", "3"), Drug("A12", "Mucopect", "1", "2", "5")), null),
    )

    /** The drug information by ppCode (GET /v4/drugs/{ppCode}). */
    private val drugInfo = mapOf(
        "A11" to linkedMapOf("phgName" to "Analgesic", "proFormNm" to "Tablet", "proFormDigest" to "White oblong tablet",
            "description" to "Relieves fever and pain.", "warning" to "Do not take with alcohol."),
        "A12" to linkedMapOf("phgName" to "Expectorant", "proFormNm" to "Capsule", "proFormDigest" to "Yellow capsule",
            "description" to "Loosens phlegm.", "warning" to null),
        "A13" to linkedMapOf("phgName" to "Antibiotic", "proFormNm" to "Syrup", "proFormDigest" to "Pink syrup",
            "description" to "Treats bacterial infections.", "warning" to "Finish the whole course."),
    )

    /** One fax of a visit's prescription to a pharmacy: which visit, the fax number, when. */
    private class FaxRecord(val receptionId: String, val faxNumber: String, val at: java.time.Instant)
    private val faxes: MutableMap<BackendState, MutableList<FaxRecord>> = Collections.synchronizedMap(WeakHashMap())
    private val paperTypes = listOf("PRESCRIPTION_DRUG_STORE", "PRESCRIPTION_QR_CODE", "PRESCRIPTION_PATIENT")

    /** The user's finished remote (phone/video) visit whose papers were agreed to: its prescription can be sent. */
    private fun remoteVisit(call: ApiCall, userId: String, id: String): ReceptionRecord? = call.state.receptions.firstOrNull {
        it.id == id && it.userId == userId && it.state == "COMPLETE" && it.visitType != "CONTACT" && it.agreedPaper
    }

    fun stateOf(state: BackendState): MutableList<PrescriptionRecord> =
        states.getOrPut(state) { seed(state.now().atZone(ZoneId.of("Asia/Seoul")).toLocalDate()) }

    init {
        // PrescriptionApi.fetchPrescriptionList: ResultEntity of the user's prescriptions, newest first; familyId
        // keeps one person's (onlyMe=true names the user's own), paged by skip/limit.
        get("/v4/prescriptions") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val familyId = call.query("familyId")
            val items = synchronized(states) { stateOf(call.state).toList() }
                .filter { it.userId == user.id }
                .filter { familyId == null || it.familyId == familyId }
                .sortedByDescending { it.prescriptionDate }
                .map { render(it) }
            Answers.json(Answers.page(items, call.queryInt("skip", 0), call.queryInt("limit", 10)))
        }

        // PrescriptionApi.updatePrescription: body {memo}; answers the prescription's _id.
        route("PATCH", "/v4/prescriptions/{prescriptionId}") { call, params ->
            val user = call.user ?: return@route Answers.unauthorized()
            val record = own(call, user.id, params.getValue("prescriptionId")) ?: return@route Answers.notFound("Prescription")
            record.memo = call.body().requireString("memo")
            Answers.json(linkedMapOf("_id" to record.id))
        }

        // PrescriptionApi.deletePrescription: the prescription is gone from the list from then on.
        delete("/v4/prescriptions/{prescriptionId}") { call, params ->
            val user = call.user ?: return@delete Answers.unauthorized()
            val record = own(call, user.id, params.getValue("prescriptionId")) ?: return@delete Answers.notFound("Prescription")
            synchronized(states) { stateOf(call.state).remove(record) }
            Answers.empty()
        }

        // PrescriptionApi.agreePrescriptionPolicy: the user agrees to the latest PRESCRIPTION policy; the answer
        // replaces the user's earlier one, stamped with the time it arrives (listed by GET /v2/user-agreement).
        post("/v4/prescriptions/agreement") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val policy = MyPageEndpoints.latestPolicy(call.state, "PRESCRIPTION") ?: return@post Answers.notFound("Policy")
            call.state.userAgreements.removeAll { it.userId == user.id && it.type == policy.type }
            call.state.userAgreements += UserAgreementRecord(
                id = call.state.newId("agreement-"), userId = user.id, policyId = policy.id, type = policy.type,
                version = policy.version, isAgreement = true, options = emptyList(), agreeTime = call.state.now()
            )
            Answers.empty()
        }

        // PrescriptionService.postPrescription (the register form): the read prescription is saved for the user,
        // under the family member of the patient's name (else the user's own), and is listed from then on.
        post("/v2/prescriptions") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val body = call.body()
            val patientName = body.requireString("patientName")
            val member = call.state.familyMembers.firstOrNull { it.userId == user.id && it.name == patientName }
            val drugs = body.getAsJsonArray("drugs")?.map { it.asJsonObject }.orEmpty().map {
                Drug(it.string("ppCode") ?: it.requireString("drugCode"), it.string("name").orEmpty(),
                    it.requireString("dosePerOnce"), it.requireString("countPerDay"), it.requireString("duration"))
            }
            val record = PrescriptionRecord(
                id = call.state.newId("prescription-"), userId = user.id, familyId = member?.id ?: user.id,
                patientName = patientName, hospitalId = body.requireString("hospitalId"),
                hospitalName = body.requireString("hospitalName"), publishNumber = body.requireString("publishNumber"),
                prescriptionDate = body.string("prescriptionDate") ?: call.state.now().toString().take(10),
                drugs = drugs, memo = body.string("memo")?.takeIf { it.isNotEmpty() },
            )
            synchronized(states) { stateOf(call.state).add(record) }
            Answers.json(linkedMapOf("_id" to record.id))
        }

        // prescription.PrescriptionApi.getReceptionPapers: ResultEntity<PaperEntity>, the prescription papers of a
        // finished remote visit with agreed papers (for the pharmacy's fax, its QR code, the patient's copy); else none.
        get("/v3/pharmacy-prescriptions/receptions/{receptionId}/papers") { call, params ->
            val user = call.user ?: return@get Answers.unauthorized()
            val visit = remoteVisit(call, user.id, params.getValue("receptionId"))
            Answers.json(Answers.result(if (visit == null) emptyList() else paperTypes.mapIndexed { i, type ->
                linkedMapOf("isDecrypted" to true, "isValid" to true, "isVisible" to true,
                    "paperId" to "${visit.id}-${type.lowercase()}", "sort" to i, "type" to type)
            }))
        }

        // PrescriptionApi.getPrescriptionReception: PrescriptionEntity.Response, the visit's faxes so far (sendRequested
        // counts them; the app allows ten), the last one's number and time.
        get("/v3/pharmacy-prescriptions/receptions/{receptionId}") { call, params ->
            val user = call.user ?: return@get Answers.unauthorized()
            val visit = remoteVisit(call, user.id, params.getValue("receptionId")) ?: return@get Answers.notFound("Prescription")
            val sent = synchronized(faxes) { faxes.getOrPut(call.state) { mutableListOf() }.filter { it.receptionId == visit.id } }
            val last = sent.lastOrNull()
            Answers.json(linkedMapOf(
                "_id" to "pharmacy-prescription-${visit.id}", "requestNumber" to last?.let { "FAX-${sent.size}" },
                "reservation" to visit.id, "status" to if (last == null) "READY" else "SEND",
                "sendResult" to last?.let { "SUCCESS" }, "sendDate" to BackendState.format(last?.at), "receiveResultDate" to null,
                "drugStoreId" to null,
                "histories" to sent.mapIndexed { i, f -> linkedMapOf("requestNumber" to "FAX-${i + 1}", "status" to "SEND",
                    "sendResult" to "SUCCESS", "sendData" to BackendState.format(f.at), "receiveResultDate" to null,
                    "faxNumber" to f.faxNumber, "drugStoreId" to null, "timestamp" to BackendState.format(f.at)) },
                "sendRequested" to sent.size, "createdAt" to BackendState.format(visit.updatedAt),
                "updatedAt" to BackendState.format(last?.at ?: visit.updatedAt),
            ))
        }

        // DocumentApi.downloadPaper of a visit's paper above (DocumentEndpoints hands on the papers it does not hold):
        // answers {url} of its image, served by ImageEndpoints.
        post("/v3/papers/{paperId}/download") { call, params ->
            val user = call.user ?: return@post Answers.unauthorized()
            val paperId = params.getValue("paperId")
            val type = paperTypes.firstOrNull { paperId.endsWith("-" + it.lowercase()) } ?: return@post Answers.notFound("Paper")
            remoteVisit(call, user.id, paperId.removeSuffix("-" + type.lowercase())) ?: return@post Answers.notFound("Paper")
            DocumentEndpoints.downloadAnswer(call, "/files/papers/$paperId.png")
        }

        // PrescriptionApi.sendPrescriptionFax: body {receptionId, password, isAgree, faxNumber}; the pharmacy paper of
        // the user's visit is faxed to the number (8 to 13 characters, as the app asks) at most ten times;
        // answers {sendRequested}, the faxes so far.
        post("/v3/papers/{paperId}/fax") { call, params ->
            val user = call.user ?: return@post Answers.unauthorized()
            val body = call.body()
            val visit = remoteVisit(call, user.id, body.requireString("receptionId"))
                ?.takeIf { params.getValue("paperId") == "${it.id}-prescription_drug_store" } ?: return@post Answers.notFound("Paper")
            val faxNumber = body.requireString("faxNumber")
            if (faxNumber.length !in 8..13 || faxNumber.any { !it.isDigit() && it != '-' }) throw BadRequest("faxNumber is not a fax number")
            val sent = synchronized(faxes) {
                val list = faxes.getOrPut(call.state) { mutableListOf() }
                if (list.count { it.receptionId == visit.id } >= 10) null
                else list.apply { add(FaxRecord(visit.id, faxNumber, call.state.now())) }.count { it.receptionId == visit.id }
            } ?: return@post Answers.error(400, "BadRequest", "sent ten times", "FAX_LIMIT", "더 이상 처방전을 보낼 수 없어요.")
            Answers.json(linkedMapOf("sendRequested" to sent))
        }

        // PrescriptionApi.getDrugInfo: the medicine as dispensed in the user's prescriptions, with its information.
        get("/v4/drugs/{ppCode}") { call, params ->
            val user = call.user ?: return@get Answers.unauthorized()
            val ppCode = params.getValue("ppCode")
            val info = drugInfo[ppCode] ?: return@get Answers.notFound("Drug")
            val drug = synchronized(states) { stateOf(call.state).toList() }.filter { it.userId == user.id }
                .flatMap { it.drugs }.firstOrNull { it.ppCode == ppCode } ?: return@get Answers.notFound("Drug")
            Answers.json(renderDrug(drug, null) + linkedMapOf(
                // The medicine's picture: a placeholder image this server serves (ImageEndpoints).
                "info" to info + linkedMapOf("proImage" to "${call.origin}/app-settings/images/drugs/$ppCode.png",
                    "pictograms" to emptyList<Any>()),
                "guide" to listOf(linkedMapOf("title" to "How to take", "description" to "${drug.dosePerOnce} dose ${drug.countPerDay} times a day for ${drug.duration} days")),
            ))
        }
    }

    private fun own(call: ApiCall, userId: String, id: String): PrescriptionRecord? =
        synchronized(states) { stateOf(call.state).firstOrNull { it.id == id && it.userId == userId } }

    private fun renderDrug(drug: Drug, prescriptionId: String?): Map<String, Any?> = linkedMapOf(
        "ppCode" to drug.ppCode, "proKorName" to drug.name, "name" to drug.name, "doseType" to "oral",
        "dosePerOnce" to drug.dosePerOnce, "countPerDay" to drug.countPerDay, "duration" to drug.duration,
        "phgName" to drugInfo[drug.ppCode]?.get("phgName"), "prescriptionId" to prescriptionId,
    )

    /** DdocdocPrescriptionEntity.Response. */
    private fun render(record: PrescriptionRecord): Map<String, Any?> = linkedMapOf(
        "_id" to record.id, "userId" to record.userId, "familyId" to record.familyId, "memo" to record.memo,
        "hospitalName" to record.hospitalName, "hospitalId" to record.hospitalId, "publishNumber" to record.publishNumber,
        "patientName" to record.patientName, "prescriptionDate" to record.prescriptionDate,
        "drugs" to record.drugs.map { renderDrug(it, record.id) }, "createdAt" to "${record.prescriptionDate}T01:00:00.000Z",
        "profileImage" to null,
    )
}
