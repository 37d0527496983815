// Stand-in backend (see BackendStandIn): the check-up results (inspections) that hospitals send to their
// patients: the signed-in user's latest one with what the app may offer for it (ReceptionService.getInspections),
// and marking one as read (DocumentApi.completeInspection); the reception (ReceptionApi.getInspectionReceipts) and
// reservation (getInspectionReservation) of its consultation, which the app then sends as a plain receipt
// (ReceiptApi.createReceipt, POST /v2/receipts, served here) or reservation (POST /v2/reservations). Seeded below;
// each stand-in's state is kept in memory beside its BackendState.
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

    /**
     * The seed user has one result from hospital-1, its paper issued (DocumentPapersEndpoints' checkup-paper-1), waiting
     * for its consultation; user-2's child has one from hospital-2.
     */
    fun seed(): InspectionState = InspectionState(
        mutableListOf(
            InspectionRecord("inspection-1", SeedData.USER_ID, null, "hospital-1", "unit-1", "Room 1", hasPaper = true, completed = false),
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

        // InspectionReceiptRemote.Response: the patient, the hospital, the consultation's symptom and the room to
        // take it at today, and the hospital's wait-count option; a hospital without online reception refuses.
        get("/v3/inspections/{inspectionId}/receipts") { call, params ->
            val (inspection, hospital) = consultation(call, params.getValue("inspectionId")) ?: return@get Answers.notFound("Inspection")
            if (!hospital.active || !hospital.isReceipt) {
                return@get Answers.error(400, "BadRequest", "The hospital takes no online reception", "NOT_RECEIPT_HOSPITAL")
            }
            Answers.json(linkedMapOf(
                "patient" to patient(call, inspection), "disableArriveTime" to false, "hospital" to hospitalOf(hospital),
                "symptom" to symptom(inspection), "waitCountOption" to hospital.waitCountOption,
                "treatment" to linkedMapOf(
                    "unitKey" to inspection.unitKey, "unitTitle" to inspection.unitTitle, "useReceipt" to true,
                    "treatWaiting" to call.state.queueLength(hospital.id), "memo" to null, "subject" to hospital.departmentName,
                    "useAvgWaitTime" to (hospital.avgWaitTime > 0), "avgWaitTime" to hospital.avgWaitTime,
                    "symptomList" to listOf(symptom(inspection)),
                    "schedule" to linkedMapOf(
                        "startTime" to "09:00", "endTime" to "18:00", "isDayOff" to false, "hasLunchBreak" to true,
                        "hasDinnerBreak" to false, "lunch" to linkedMapOf("startTime" to "13:00", "endTime" to "14:00"),
                        "dinner" to linkedMapOf("startTime" to null, "endTime" to null),
                    ),
                    "state" to "POSSIBILITY", "stateMessage" to null, "receiptPauseMessage" to null, "peakTime" to null,
                    "closedThisWeek" to emptyList<String>(), "autoCancel" to null, "usePaper" to false, "emrVersion" to null,
                ),
            ))
        }
        // InspectionReservationRemote.Response: the same, with the room to book (its days: ReservationEndpoints).
        get("/v3/inspections/{inspectionId}/reservations") { call, params ->
            val (inspection, hospital) = consultation(call, params.getValue("inspectionId")) ?: return@get Answers.notFound("Inspection")
            if (!hospital.active || !hospital.isReservation) {
                return@get Answers.error(400, "BadRequest", "The hospital takes no reservations", "NOT_RESERVATION_HOSPITAL")
            }
            Answers.json(linkedMapOf(
                "patient" to patient(call, inspection), "hospital" to hospitalOf(hospital), "symptom" to symptom(inspection),
                "treatment" to linkedMapOf(
                    "unitKey" to inspection.unitKey, "unitTitle" to inspection.unitTitle, "memo" to null,
                    "subject" to hospital.departmentName, "symptomList" to listOf(symptom(inspection)), "state" to "POSSIBILITY",
                    "stateMessage" to null, "useTodayBooking" to false, "usePaper" to false, "emrVersion" to null,
                ),
                "useScheduleOpenTime" to false, "scheduleOpenTime" to null, "nextScheduleDatetime" to null,
            ))
        }
        // ReceiptApi.createReceipt: ReceptionEntity.Request.Receipt {hospitalId, familyMemberId, unitKey, symptomText,
        // ...} -> ReceiptRemote.Response {_id}: one running reception in the hospital's queue.
        post("/v2/receipts") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val body = call.body()
            val hospital = call.state.hospital(body.requireString("hospitalId")) ?: return@post Answers.notFound("Hospital")
            if (!hospital.active || !hospital.isReceipt) {
                return@post Answers.error(400, "BadRequest", "The hospital takes no online reception", "NOT_RECEIPT_HOSPITAL")
            }
            val memberId = body.string("familyMemberId")
            if (memberId != null && call.state.familyMember(memberId)?.userId != user.id) {
                throw BadRequest("$memberId is not the user's family member")
            }
            val unitKey = body.requireString("unitKey")
            val unitTitle = stateOf(call.state).inspections.firstOrNull { it.hospitalId == hospital.id && it.unitKey == unitKey }?.unitTitle
                ?: hospital.departmentName
            val now = call.state.now()
            val receipt = ReceptionRecord(
                id = call.state.newId("reception-"), userId = user.id, familyMemberId = memberId, hospitalId = hospital.id,
                type = "RECEIPT", state = "RECEIPT_REQUEST", visitType = body.string("visitType") ?: "CONTACT",
                unitKey = unitKey, unitTitle = unitTitle, symptomText = body.string("symptomText") ?: "", newPatient = false,
                createdAt = now, updatedAt = now, reservationAt = null, reservationConfirmed = false, pushAllowed = true,
            )
            call.state.receptions += receipt
            Answers.json(linkedMapOf("_id" to receipt.id))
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

    /** The signed-in user's inspection [id] and its hospital. */
    private fun consultation(call: ApiCall, id: String): Pair<InspectionRecord, HospitalRecord>? {
        val user = call.user ?: return null
        val inspection = stateOf(call.state).inspections.firstOrNull { it.id == id && it.userId == user.id } ?: return null
        return inspection to (call.state.hospital(inspection.hospitalId) ?: return null)
    }

    /** FamilyMemberEntity.Response of the inspection's patient: the family member it names, else the user. */
    private fun patient(call: ApiCall, inspection: InspectionRecord): Map<String, Any?> {
        val user = call.state.users.first { it.id == inspection.userId }
        val member = call.state.familyMember(inspection.familyMemberId)
        return linkedMapOf(
            "_id" to (member?.id ?: user.id), "name" to (member?.name ?: user.name), "phone" to user.phone,
            "birthDate" to (member?.birthDate ?: user.birthDate), "gender" to (member?.gender ?: user.gender),
            "profileImage" to null, "updatedAt" to null, "createdAt" to null, "address" to null,
            "familyType" to member?.familyType, "nationalInfo" to 0,
        )
    }

    private fun hospitalOf(h: HospitalRecord): Map<String, Any?> = linkedMapOf("_id" to h.id, "title" to h.title, "telReal" to h.tel)

    /** The consultation of the result, the one symptom such a reception is taken for. */
    private fun symptom(inspection: InspectionRecord): Map<String, Any?> =
        linkedMapOf("_id" to "${inspection.id}-symptom", "name" to "검사결과 상담", "isOnlyContact" to true, "symptomGroups" to null)
}
