// Stand-in backend (see BackendStandIn): the infant check-up questionnaires of a child's check-up
// reception (HospitalService.getInfantExaminationState) and the child's expected birth date
// (FamilyApi.updateFamilyEdc). Seeded below; each stand-in's state is kept in memory beside its BackendState.
package backend

import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Collections
import java.util.WeakHashMap

/** A questionnaire the guardian saved for a child's check-up reception: INFN_EXMN or INFN_SCRN; TEMP, FINISH or COMPLETE. */
data class InfantExaminationRecord(
    val id: String,
    val familyMemberId: String,
    val receptionId: String,
    val type: String,
    val number: String,
    val version: String,
    var state: String,
)

class ChildCareState(
    val examinations: MutableList<InfantExaminationRecord>,
    /** Expected birth dates (yyyyMMdd) by family member, as the guardian entered them. */
    val expectedBirthDates: MutableMap<String, String>,
)

object ChildCareEndpoints : RouteGroup() {

    private val states: MutableMap<BackendState, ChildCareState> = Collections.synchronizedMap(WeakHashMap())

    /** The seed user's first child has a saved draft of the check-up questionnaire for reception-2. */
    fun seed(): ChildCareState = ChildCareState(
        examinations = mutableListOf(
            InfantExaminationRecord("infant-exam-1", "child-1", "reception-2", "INFN_EXMN", "8", "1", "TEMP"),
        ),
        expectedBirthDates = mutableMapOf(),
    )

    fun stateOf(state: BackendState): ChildCareState = states.getOrPut(state) { seed() }

    /** The national check-up rounds by the child's age in whole months (first to last month of each round). */
    private val rounds = listOf(0..1, 4..6, 9..12, 18..24, 30..36, 42..48, 54..60, 66..71)

    /** The developmental screening (INFN_SCRN) starts with the third round. */
    private const val FIRST_SCREENING_ROUND = 3

    init {
        // HospitalService.getInfantExaminationState: Result<InfantExamination>, one item per questionnaire
        // (INFN_EXMN, INFN_SCRN) of the round the child's age falls in: the saved one, else NONE; outside
        // every round (or before the screening starts) NOT_APPLICABLE.
        get("/v2/examination-infant/state-by-type/{familyMemberId}") { call, params ->
            val user = call.user ?: return@get Answers.unauthorized()
            val member = call.state.familyMember(params.getValue("familyMemberId"))
                ?.takeIf { it.userId == user.id } ?: return@get Answers.notFound("Family member")
            val receptionId = call.query("receipt") ?: throw BadRequest("receipt is required")
            call.state.receptions.firstOrNull { it.id == receptionId && it.userId == user.id && it.familyMemberId == member.id }
                ?: return@get Answers.notFound("Reception")
            val today = LocalDate.now(call.state.clock.withZone(ZoneId.of("Asia/Seoul")))
            val months = ChronoUnit.MONTHS.between(LocalDate.parse(member.birthDate), today).toInt()
            val round = rounds.indexOfFirst { months in it } + 1
            val saved = synchronized(states) { stateOf(call.state).examinations.toList() }
            val items = listOf("INFN_EXMN", "INFN_SCRN").map { type ->
                val applicable = round > 0 && (type == "INFN_EXMN" || round >= FIRST_SCREENING_ROUND)
                val record = saved.firstOrNull { it.familyMemberId == member.id && it.receptionId == receptionId && it.type == type }
                linkedMapOf(
                    "id" to record?.id, "title" to null, "type" to type, "number" to (record?.number ?: round.toString()),
                    "version" to record?.version,
                    "state" to if (!applicable) "NOT_APPLICABLE" else record?.state ?: "NONE",
                    "messageTitle" to null, "message" to null
                )
            }
            Answers.json(Answers.result(items))
        }

        // FamilyApi.updateFamilyEdc: FamilyEdcRequest {edc}; sets the member's expected birth date, empty clears it.
        put("/v2/users/me/family-members/{familyId}/edc") { call, params ->
            val user = call.user ?: return@put Answers.unauthorized()
            val member = call.state.familyMember(params.getValue("familyId"))
                ?.takeIf { it.userId == user.id } ?: return@put Answers.notFound("Family member")
            val edc = call.body().string("edc") ?: throw BadRequest("edc is required")
            synchronized(states) {
                val dates = stateOf(call.state).expectedBirthDates
                if (edc.isEmpty()) dates.remove(member.id) else dates[member.id] = edc
            }
            Answers.empty()
        }
    }
}
