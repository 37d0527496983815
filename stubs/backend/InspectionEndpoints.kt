// Stand-in backend (see BackendStandIn): the check-up results (inspections) that hospitals send to their
// patients: the signed-in user's latest one with what the app may offer for it (ReceptionService.getInspections),
// and marking one as read (DocumentApi.completeInspection). Seeded below; each stand-in's state is kept in
// memory beside its BackendState.
package backend

import java.util.Collections
import java.util.WeakHashMap

/**
 * A check-up result a hospital sent to a user (familyMemberId null: the user's own); hasPaper: its result
 * paper is issued; completed: the user has looked at the result after the consultation.
 */
data class InspectionRecord(
    val id: String,
    val userId: String,
    val familyMemberId: String?,
    val hospitalId: String,
    val unitKey: String,
    val unitTitle: String,
    var hasPaper: Boolean,
    var completed: Boolean,
)

class InspectionState(val inspections: MutableList<InspectionRecord>)

object InspectionEndpoints : RouteGroup() {

    private val states: MutableMap<BackendState, InspectionState> = Collections.synchronizedMap(WeakHashMap())

    /** The seed user has one result from hospital-1, not issued as a paper yet; user-2's child has one from hospital-2. */
    fun seed(): InspectionState = InspectionState(
        mutableListOf(
            InspectionRecord("inspection-1", SeedData.USER_ID, null, "hospital-1", "unit-1", "Room 1", hasPaper = false, completed = false),
            InspectionRecord("inspection-2", "user-2", "child-3", "hospital-2", "unit-2", "Room 2", hasPaper = true, completed = false),
        )
    )

    fun stateOf(state: BackendState): InspectionState = states.getOrPut(state) { seed() }

    init {
        // ReceptionService.getInspections: InspectionSelect.Response, the user's latest result and its state:
        // NOT_APPLICABLE (none), NOT_MYSELF (a family member's), NOT_USE_DDOCDOC (the hospital takes no mobile
        // receptions), HAS_RECEPTION (a reception of the same patient at that hospital is running),
        // HAS_INSPECTION (the paper is issued), else READY (the result waits for its consultation).
        get("/v3/inspections") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val inspection = stateOf(call.state).inspections.lastOrNull { it.userId == user.id }
                ?: return@get Answers.json(
                    linkedMapOf(
                        "_id" to null, "state" to "NOT_APPLICABLE", "isCompleted" to false,
                        "useReceipt" to false, "useReservation" to false, "patient" to null, "hospital" to null
                    )
                )
            val hospital = call.state.hospital(inspection.hospitalId) ?: return@get Answers.notFound("Hospital")
            val patient = call.state.familyMember(inspection.familyMemberId)?.name ?: user.name
            val state = when {
                inspection.familyMemberId != null -> "NOT_MYSELF"
                !hospital.isReceipt && !hospital.isReservation -> "NOT_USE_DDOCDOC"
                call.state.receptions.any {
                    it.userId == user.id && it.familyMemberId == inspection.familyMemberId && it.hospitalId == hospital.id && it.inProgress
                } -> "HAS_RECEPTION"
                inspection.hasPaper -> "HAS_INSPECTION"
                else -> "READY"
            }
            Answers.json(
                linkedMapOf(
                    "_id" to inspection.id,
                    "state" to state,
                    "isCompleted" to inspection.completed,
                    "useReceipt" to hospital.isReceipt,
                    "useReservation" to hospital.isReservation,
                    "patient" to linkedMapOf("name" to patient),
                    "hospital" to linkedMapOf(
                        "_id" to hospital.id,
                        "name" to hospital.title,
                        "phone" to hospital.tel,
                        "unitKey" to inspection.unitKey,
                        "unitTitle" to inspection.unitTitle
                    )
                )
            )
        }

        // DocumentApi.completeInspection: the user has looked at the result; answers no body.
        put("/v3/inspections/{inspectionId}/completion") { call, params ->
            val user = call.user ?: return@put Answers.unauthorized()
            val inspection = stateOf(call.state).inspections
                .firstOrNull { it.id == params.getValue("inspectionId") && it.userId == user.id }
                ?: return@put Answers.notFound("Inspection")
            inspection.completed = true
            Answers.empty()
        }
    }
}
