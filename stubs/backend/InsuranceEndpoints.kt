// Stand-in backend (see BackendStandIn): the insurance claims of the claim screens (InsuranceApi): the claims
// a user filed with insurers (listed, one read, a new one filed), the insurers and their terms, the banks, the
// check of a user's contract with an insurer and of a bank account. The claims and contracts are kept in memory
// beside each BackendState, seeded below; each answer is computed from them and the request.
package backend

import java.security.MessageDigest
import java.time.LocalDate
import java.time.ZoneId
import java.util.Collections
import java.util.WeakHashMap

/** One filed claim: who it was for, which insurer, the diagnosis or injury, its claim day (yyyy-MM-dd) and state
 * (REQUEST: filed, being taken; CLAIM: taken by the insurer; the app reads any other as failed). */
data class ClaimRecord(
    val id: String,
    val userId: String,
    val familyMemberId: String?,
    val receptionIds: List<String>,
    val insuranceCompanyName: String,
    val insuranceCompanyIcon: String,
    val diagnosisName: String?,
    val accidentSite: String?,
    val injuryType: String?,
    val insuranceName: String?,
    val insurantName: String,
    val claimDate: String,
    var state: String,
    val createdAt: String,
    var updatedAt: String,
)

/** An insurer: its claim terms and the choices of its claim form; available false: it takes no claims here. */
data class InsurerRecord(
    val id: String,
    val name: String,
    val icon: String,
    val available: Boolean,
    val agreements: List<Pair<String, String>>,
    val diagnosisNames: List<String>,
    val accidentTypes: List<String>,
    val accidentSites: List<String>,
    val injuryTypes: List<String>,
)

/** A user's contract with an insurer (from, to: yyyy-MM-dd) and the account that its payments go to. */
data class ContractRecord(
    val userId: String,
    val insurerId: String,
    val insuranceName: String,
    val from: String,
    val to: String,
    val bank: String,
    val bankCode: String,
    val number: String,
    val holder: String,
)

object InsuranceEndpoints : RouteGroup() {

    val banks = listOf("KB Kookmin" to "004", "Shinhan" to "088", "Woori" to "020", "Hana" to "081", "NH Nonghyup" to "011")

    private val terms = listOf("Personal information" to "https://cdn.app.example/insurers/terms/privacy.html",
        "Third-party provision" to "https://cdn.app.example/insurers/terms/third-party.html")

    val insurers = listOf(
        InsurerRecord("insurer-1", "Hanbit Life", "https://cdn.app.example/insurers/hanbit.png", true, terms,
            listOf("Acute bronchitis", "Otitis media", "Enteritis"), listOf("DISEASE", "INJURY"),
            listOf("HEAD", "ARM", "LEG"), listOf("FRACTURE", "BURN", "CUT")),
        InsurerRecord("insurer-2", "Saebom Fire", "https://cdn.app.example/insurers/saebom.png", true, terms,
            listOf("Acute bronchitis", "Pneumonia"), listOf("DISEASE", "INJURY"),
            listOf("ARM", "LEG"), listOf("FRACTURE", "SPRAIN")),
        InsurerRecord("insurer-3", "Dasom Life", "https://cdn.app.example/insurers/dasom.png", false, terms,
            emptyList(), listOf("DISEASE"), emptyList(), emptyList()),
    )

    /** The seed user holds a Hanbit Life contract (2023 to 2027); no other contract is known. */
    private val contracts = listOf(
        ContractRecord(SeedData.USER_ID, "insurer-1", "Child care plan", "2023-01-01", "2027-12-31",
            "Shinhan", "088", "110123456789", "Han Seoyeon"),
    )

    /** The details of the claims filed here (phone, birth date, accident, account), by claim id. */
    private val filed: MutableMap<BackendState, MutableMap<String, Map<String, Any?>>> = Collections.synchronizedMap(WeakHashMap())

    private fun filedOf(state: BackendState) = filed.getOrPut(state) { Collections.synchronizedMap(mutableMapOf()) }

    private val states: MutableMap<BackendState, MutableList<ClaimRecord>> = Collections.synchronizedMap(WeakHashMap())

    /** The seed user filed two claims for the first child (one done, one in progress); the second user none. */
    fun seed(): MutableList<ClaimRecord> = mutableListOf(
        ClaimRecord("claim-1", SeedData.USER_ID, "child-1", listOf("reception-2"), "Hanbit Life", "https://cdn.app.example/insurers/hanbit.png",
            "Acute bronchitis", null, null, "Child care plan", "Han Jiwoo", "2024-03-12", "CLAIM",
            "2024-03-12T02:00:00.000Z", "2024-03-15T02:00:00.000Z"),
        ClaimRecord("claim-2", SeedData.USER_ID, "child-1", listOf("reception-4"), "Saebom Fire", "https://cdn.app.example/insurers/saebom.png",
            null, "ARM", "FRACTURE", null, "Han Jiwoo", "2024-05-02", "REQUEST",
            "2024-05-02T03:00:00.000Z", "2024-05-02T03:00:00.000Z"),
    )

    fun claimsOf(state: BackendState): MutableList<ClaimRecord> = states.getOrPut(state) { seed() }

    init {
        // InsuranceApi.getInsurances(userDi, familyMemberId, startDate, endDate, skip): ResultEntity of the
        // signed-in user's claims, newest claim day first; "None" as familyMemberId means the user's own claims.
        get("/v3/insurances") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            if (call.query("userDi").isNullOrEmpty()) throw BadRequest("userDi is required")
            val member = call.query("familyMemberId")
            val start = call.query("startDate")
            val end = call.query("endDate")
            val items = claimsOf(call.state)
                .filter { it.userId == user.id }
                .filter { member == null || (if (member == "None") it.familyMemberId == null else it.familyMemberId == member) }
                .filter { start == null || it.claimDate >= start }
                .filter { end == null || it.claimDate <= end }
                .sortedByDescending { it.claimDate }
                .map { render(it) }
            Answers.json(Answers.page(items, call.queryInt("skip", 0), 0))
        }

        // InsuranceApi.getInsurance(insuranceId, userDi): one of the user's claims as InsuranceResultResponse, with what
        // was filed (a seeded claim: the user's and the patient's records) and its receptions of the state.
        get("/v3/insurances/{insuranceId}") { call, params ->
            val user = call.user ?: return@get Answers.unauthorized()
            if (call.query("userDi").isNullOrEmpty()) throw BadRequest("userDi is required")
            val claim = claimsOf(call.state).firstOrNull { it.id == params["insuranceId"] && it.userId == user.id }
                ?: return@get Answers.notFound("Insurance")
            val details = filedOf(call.state)[claim.id].orEmpty()
            val member = call.state.familyMembers.firstOrNull { it.id == claim.familyMemberId }
            val contract = contracts.firstOrNull { it.userId == user.id && it.insuranceName == claim.insuranceName }
            val account = details["account"] as? Map<*, *>
            Answers.json(linkedMapOf(
                "_id" to claim.id, "name" to user.name,
                "birthDate" to (details["birthDate"] ?: user.birthDate?.replace("-", "").orEmpty()),
                "errorMessage" to null, "insurantName" to claim.insurantName,
                "insurantBirthDate" to (member?.birthDate ?: user.birthDate.orEmpty()).replace("-", ""),
                "phone" to (details["phone"] ?: user.phone.orEmpty()),
                "account" to linkedMapOf("bank" to (account?.get("bank") ?: contract?.bank),
                    "number" to (account?.get("number") ?: contract?.number), "holder" to (account?.get("holder") ?: contract?.holder)),
                "accidentType" to details["accidentType"], "accidentDate" to (details["accidentDate"] ?: claim.claimDate),
                "diagnosisName" to claim.diagnosisName, "accidentSite" to claim.accidentSite, "injuryType" to claim.injuryType,
                "state" to claim.state, "displayReceptionNumber" to null,
                "receptions" to claim.receptionIds.mapNotNull { id -> call.state.receptions.firstOrNull { it.id == id } }.map {
                    // The state keeps no fee of a reception: 0 stands for an amount not known.
                    linkedMapOf("completeDate" to it.updatedAt.toString(), "hospitalTitle" to call.state.hospital(it.hospitalId)?.title.orEmpty(),
                        "createdAt" to it.createdAt.toString(), "patientAmount" to 0, "receptionId" to it.id)
                },
            ))
        }

        // InsuranceApi.getBanks: ResultEntity of BankResponse {bank, bankCode}.
        get("/v3/banks") { call, _ ->
            call.user ?: return@get Answers.unauthorized()
            Answers.json(Answers.page(banks.map { linkedMapOf("bank" to it.first, "bankCode" to it.second) }, 0, 0))
        }

        // InsuranceApi.getInsuranceCompanies: ResultEntity of InsuranceItemResponse {_id, name, icon, available}.
        get("/v3/insurance-companies") { call, _ ->
            call.user ?: return@get Answers.unauthorized()
            Answers.json(Answers.page(insurers.map {
                linkedMapOf("_id" to it.id, "name" to it.name, "icon" to it.icon, "available" to it.available)
            }, 0, 0))
        }

        // InsuranceApi.getInsuranceCompany: InsuranceCompanyResponse (its terms and claim form choices).
        get("/v3/insurance-companies/{id}") { call, params ->
            call.user ?: return@get Answers.unauthorized()
            val insurer = insurers.firstOrNull { it.id == params["id"] } ?: return@get Answers.notFound("Insurance company")
            Answers.json(linkedMapOf(
                "_id" to insurer.id, "icon" to insurer.icon, "name" to insurer.name,
                "agreements" to insurer.agreements.map { linkedMapOf("url" to it.second, "name" to it.first) },
                "diagnosisName" to insurer.diagnosisNames, "accidentType" to insurer.accidentTypes,
                "accidentSite" to insurer.accidentSites, "injuryType" to insurer.injuryTypes,
            ))
        }

        // InsuranceApi.checkInsuranceContracts: InsuranceCheckRequest {userDi, accidentDate, insuranceCompanyId, ssn};
        // the user's contract with that insurer in force on the accident day, as InsuranceValidateResponse.
        post("/v3/insurances/check-contracts") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val body = call.body()
            body.requireString("userDi")
            val accidentDate = day(body.requireString("accidentDate"))
            val insurerId = body.requireString("insuranceCompanyId")
            val contract = contracts.firstOrNull {
                it.userId == user.id && it.insurerId == insurerId && accidentDate >= it.from && accidentDate <= it.to
            } ?: return@post Answers.error(404, "NotFound", "No contract in force on the accident day", "CONTRACT_NOT_FOUND")
            Answers.json(linkedMapOf("insuranceName" to contract.insuranceName, "bank" to contract.bank,
                "bankCode" to contract.bankCode, "number" to contract.number, "holder" to contract.holder))
        }

        // InsuranceApi.checkBankAccount: AccountValidateRequest {userDi, bank, bankCode, number, holder, birthDate};
        // a known bank, a number of 10 to 14 digits and a holder: answered signed (AccountValidateResponse).
        post("/v3/banks/check-account") { call, _ ->
            call.user ?: return@post Answers.unauthorized()
            val body = call.body()
            body.requireString("userDi")
            val bankCode = body.requireString("bankCode")
            val number = body.requireString("number")
            val holder = body.requireString("holder")
            val bank = banks.firstOrNull { it.second == bankCode } ?: throw BadRequest("Unknown bank $bankCode")
            if (!Regex("[0-9]{10,14}").matches(number)) {
                return@post Answers.error(400, "BadRequest", "The account number is not valid", "INVALID_ACCOUNT")
            }
            val timestamp = call.state.now().toString()
            Answers.json(linkedMapOf("bank" to bank.first, "bankCode" to bankCode, "number" to number, "holder" to holder,
                "timestamp" to timestamp, "signature" to sign("$bankCode|$number|$holder|$timestamp")))
        }

        // InsuranceApi.createInsurance: ClaimRemote.Request; files a claim of the user's receptions with an insurer
        // that takes claims, listed afterwards (state REQUEST, claimed today); answers {_id}.
        post("/v3/insurances") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val body = call.body()
            body.requireString("userDi")
            val insurer = insurers.firstOrNull { it.id == body.requireString("insuranceCompanyId") && it.available }
                ?: throw BadRequest("The insurance company takes no claims")
            val receptionIds = body.getAsJsonArray("receptionIds")?.map { it.asString }.orEmpty()
            if (receptionIds.isEmpty()) throw BadRequest("receptionIds is required")
            // The claim screen sends "" for the user's own claim.
            val familyMemberId = body.string("familyMemberId")?.takeIf { it.isNotEmpty() }
            val accidentDate = day(body.requireString("accidentDate"))
            val contract = contracts.firstOrNull { it.userId == user.id && it.insurerId == insurer.id }
            val now = call.state.now()
            val today = LocalDate.ofInstant(now, ZoneId.of("Asia/Seoul")).toString()
            val claim = ClaimRecord(call.state.newId("claim-"), user.id, familyMemberId, receptionIds, insurer.name, insurer.icon,
                body.string("diagnosisName"), body.string("accidentSite"), body.string("injuryType"), contract?.insuranceName,
                body.requireString("insurantName"), today, "REQUEST", now.toString(), now.toString())
            claimsOf(call.state).add(claim)
            filedOf(call.state)[claim.id] = linkedMapOf("birthDate" to body.requireString("birthDate"),
                "phone" to body.requireString("phone"), "accidentType" to body.string("accidentType"),
                "accidentDate" to accidentDate, "account" to body.get("account")?.takeIf { it.isJsonObject }?.asJsonObject?.let { account ->
                    linkedMapOf("bank" to account.string("bank"), "bankCode" to account.string("bankCode"),
                        "number" to account.string("number"), "holder" to account.string("holder"))
                })
            Answers.json(linkedMapOf("_id" to claim.id))
        }
    }

    /** A day as yyyy-MM-dd (the app may send yyyyMMdd or a longer time). */
    private fun day(value: String): String {
        val digits = value.filter { it.isDigit() }
        if (digits.length < 8) throw BadRequest("$value is not a date")
        return "${digits.substring(0, 4)}-${digits.substring(4, 6)}-${digits.substring(6, 8)}"
    }

    private fun sign(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun render(claim: ClaimRecord): Map<String, Any?> = linkedMapOf(
        "_id" to claim.id,
        "userId" to claim.userId,
        "familyMemberId" to claim.familyMemberId,
        "receptionIds" to claim.receptionIds,
        "insuranceCompanyName" to claim.insuranceCompanyName,
        "insuranceCompanyIcon" to claim.insuranceCompanyIcon,
        "diagnosisName" to claim.diagnosisName,
        "accidentSite" to claim.accidentSite,
        "injuryType" to claim.injuryType,
        "insuranceName" to claim.insuranceName,
        "insurantName" to claim.insurantName,
        "claimDate" to claim.claimDate,
        "state" to claim.state,
        "createdAt" to claim.createdAt,
        "updatedAt" to claim.updatedAt,
    )
}
