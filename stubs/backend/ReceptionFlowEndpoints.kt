// Stand-in backend (see BackendStandIn): the reception form's data: the hospital's reception prerequisites
// (asked before a receipt opens). The receipt page asks for the visit
// ways a hospital offers, for its treatment rooms that take walk-in receptions for the chosen way (each with its
// running queue), for the rooms that book reservations, and for the symptoms listed for the chosen room.
package backend

object ReceptionFlowEndpoints : RouteGroup() {
    init {
        // HospitalApi.getReceptionPrerequisites: HospitalPrerequisites.Response, what the membership checker reads
        // before it opens a receipt. A hospital that takes receptions passes the user on to the login and name
        // check (useMembership); none runs an emergency room and none is a senior service; supportSsn is the
        // hospital's own setting; the visited users are the user's patients with a finished visit there.
        get("/v3/hospitals/reception-prerequisites") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val hospital = call.state.hospital(call.query("hospitalId") ?: "") ?: return@get Answers.notFound("Hospital")
            val visited = call.state.receptions.filter {
                it.userId == user.id && it.hospitalId == hospital.id && it.state in setOf("COMPLETE", "RESERVATION_COMPLETE")
            }.map { it.familyMemberId ?: it.userId }.distinct()
            Answers.json(
                linkedMapOf(
                    "useEmergency" to false, "supportSsn" to hospital.supportSsn, "visitedUsers" to visited,
                    "useMembership" to (hospital.active && hospital.isReceipt), "isSenior" to false,
                )
            )
        }

        // ReceiptApi.getReceiptTreatment: TelvoLinEntity.Response<Item.Receipt> {items, waitCountOption, ...}.
        // A hospital that takes receptions has one room (its department, as the hospital detail lists it); it is
        // open while the hospital is active. Only in-person visits (way=CONTACT) are taken here: no room offers
        // telemedicine, so other ways get an empty list.
        get("/v3/treatments/{hospitalId}/receipt") { call, params ->
            val hospital = call.state.hospital(params.getValue("hospitalId")) ?: return@get Answers.notFound("Hospital")
            val way = call.query("way") ?: "CONTACT"
            val rooms = if (hospital.isReceipt && way == "CONTACT") listOf(room(call.state, hospital)) else emptyList()
            Answers.json(
                linkedMapOf(
                    "items" to rooms, "waitCountOption" to hospital.waitCountOption, "hospitalPatientNotice" to null,
                    "disableArriveTime" to false, "emrVersion" to null,
                )
            )
        }

        // ReservationApi.getReservationTreatment: TelvoLinEntity.Response<Item.Reservation> {items, ...}. A hospital
        // that takes reservations books its one room (as for a receipt) for in-person visits; others list none.
        get("/v3/treatments/{hospitalId}/reservation") { call, params ->
            val hospital = call.state.hospital(params.getValue("hospitalId")) ?: return@get Answers.notFound("Hospital")
            val way = call.query("way").takeUnless { it.isNullOrEmpty() } ?: "CONTACT"
            val rooms = if (hospital.isReservation && way == "CONTACT")
                listOf(room(call.state, hospital).let { it + mapOf("stateMessage" to (it["stateMessage"] ?: ""),
                    "useTodayBooking" to hospital.active, "symptomList" to null) })
            else emptyList()
            Answers.json(
                linkedMapOf(
                    "items" to rooms, "waitCountOption" to hospital.waitCountOption, "hospitalPatientNotice" to null,
                    "disableArriveTime" to false, "emrVersion" to null,
                )
            )
        }

        // ReceptionApi.getLorraLor (kotlinx): LorraLorEntity.Response {receptionWays: [way]} for type RECEIPT or
        // RESERVATION. The hospital's rooms take in-person visits only, so a hospital that offers the type has the
        // one way CONTACT, and one that doesn't has none.
        get("/v3/treatments/{hospitalId}/way") { call, params ->
            val hospital = call.state.hospital(params.getValue("hospitalId")) ?: return@get Answers.notFound("Hospital")
            val offered = when (call.query("type")) {
                "RECEIPT" -> hospital.isReceipt
                "RESERVATION" -> hospital.isReservation
                else -> throw BadRequest("type must be RECEIPT or RESERVATION")
            }
            Answers.json(linkedMapOf("receptionWays" to if (offered && hospital.active) listOf("CONTACT") else emptyList()))
        }

        // HospitalApi.getReceptionSymptoms (kotlinx): ResultEntity<SymptomEntity.Response>, the symptoms listed for
        // the chosen room (its department's table), with the hospital's service types (EXAMINATION_INFANTS: the
        // booking's agreement page opens the infant check-up form); a room that isn't the hospital's, or a type the hospital doesn't
        // offer, lists none.
        get("/v3/hospital-reception-symptoms/{hospitalId}") { call, params ->
            val hospital = call.state.hospital(params.getValue("hospitalId")) ?: return@get Answers.notFound("Hospital")
            val offered = when (call.query("type")) {
                "RECEIPT" -> hospital.isReceipt
                "RESERVATION" -> hospital.isReservation
                else -> false
            }
            val items = if (offered && call.query("unitKey") == "${hospital.id}-room-1") symptoms(hospital) else emptyList()
            Answers.json(Answers.page(items, 0, items.size, hospital.serviceTypes))
        }
    }

    /**
     * The symptoms a department's rooms list for a reception: name, whether only an in-person visit takes it, and
     * its detail choices. A department not in the table lists one general entry.
     */
    private val symptomsByDepartment = mapOf(
        "Pediatrics" to listOf(
            Triple("감기/발열", false, listOf("발열", "기침", "콧물", "인후통")),
            Triple("배탈/설사", false, listOf("복통", "구토", "설사")),
            Triple("예방접종", true, listOf("국가예방접종", "독감")),
            Triple("영유아검진", true, listOf("건강검진", "구강검진")),
        ),
        "ENT" to listOf(
            Triple("코/비염", false, listOf("코막힘", "콧물")),
            Triple("귀 처치", true, listOf("귀 통증", "이물감")),
        ),
    )

    private fun symptoms(h: HospitalRecord): List<Map<String, Any?>> =
        (symptomsByDepartment[h.departmentName] ?: listOf(Triple("일반진료", false, emptyList<String>())))
            .mapIndexed { i, (name, onlyContact, details) ->
                linkedMapOf(
                    "_id" to "${h.id}-symptom-${i + 1}", "name" to name, "systemDefault" to (i == 0), "isOnlyContact" to onlyContact,
                    "symptomGroups" to listOf(linkedMapOf("_id" to "${h.id}-symptom-${i + 1}-group", "name" to name, "symptomDetail" to details)),
                )
            }

    private fun room(state: BackendState, h: HospitalRecord): Map<String, Any?> = linkedMapOf(
        "unitKey" to "${h.id}-room-1", "unitTitle" to h.departmentName, "subject" to null, "memo" to null,
        "useTelemedicine" to false, "state" to if (h.active) "POSSIBILITY" else "SERVICE_DISABLE",
        "stateMessage" to if (h.active) null else "현재 접수가 불가능합니다.", "useMedicalQuestionnaire" to emptyList<String>(),
        "telemedicineEnv" to null, "usePaper" to h.usePaper, "usePayment" to h.usePayment, "useReceipt" to h.active,
        "treatWaiting" to state.queueLength(h.id), "useAvgWaitTime" to (h.avgWaitTime > 0), "avgWaitTime" to h.avgWaitTime,
        "schedule" to linkedMapOf(
            "startTime" to "09:00", "endTime" to "18:00", "isDayOff" to false, "hasLunchBreak" to true, "hasDinnerBreak" to false,
            "lunch" to linkedMapOf("startTime" to "13:00", "endTime" to "14:00"),
            "dinner" to linkedMapOf("startTime" to null, "endTime" to null),
        ),
        "peakTime" to null, "closedThisWeek" to emptyList<String>(), "autoCancel" to null, "receiptPauseMessage" to null,
        "temporaryScheduleReason" to null,
    )
}
