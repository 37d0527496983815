// Stand-in backend (see BackendStandIn): booking a reservation at a hospital (ReservationApi.createReservation,
// POST /v2/reservations): the patient (the user or one of their family members) gets a reservation for the
// chosen room, date and time, which the home's running list and /v2/reservations/inProgress then show; and the
// bookable days and times a room offers (ReservationApi.getReservationSchedule / getReservationTimeSlots): the
// hospital's hours (weekdays 9:00-18:00, Saturdays 9:00-13:00, Sundays closed), 30-minute slots of SLOT_SEATS
// seats each, less the reservations in progress at that room and time; a passed time is closed. A reservation
// in progress is cancelled by its user (ReservationApi.deleteReservation, DELETE /v2/reservations/{reservationId}).
package backend

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

object ReservationEndpoints : RouteGroup() {

    private val ZONE: ZoneId = ZoneId.of("Asia/Seoul")
    private const val SLOT_SEATS = 2

    /** The day's 30-minute slot starts, by the hospital's hours; none on Sundays. */
    private fun slots(date: LocalDate): List<LocalTime> {
        val close = when (date.dayOfWeek) {
            DayOfWeek.SUNDAY -> return emptyList()
            DayOfWeek.SATURDAY -> LocalTime.of(13, 0)
            else -> LocalTime.of(18, 0)
        }
        return generateSequence(LocalTime.of(9, 0)) { it.plusMinutes(30) }.takeWhile { it < close }.toList()
    }

    /** Free seats and state of one slot: passed -> CLOSE_TIME, no seat left -> RESERVATION_FULL. */
    private fun slot(call: ApiCall, hospitalId: String, unitKey: String, date: LocalDate, time: LocalTime): Pair<Int, String> {
        val at = date.atTime(time).atZone(ZONE).toInstant()
        val taken = call.state.receptions.count {
            it.isReservation && it.inProgress && it.hospitalId == hospitalId && it.unitKey == unitKey && it.reservationAt == at
        }
        val free = (SLOT_SEATS - taken).coerceAtLeast(0)
        val state = when {
            !at.isAfter(call.state.now()) -> "CLOSE_TIME"
            free == 0 -> "RESERVATION_FULL"
            else -> "POSSIBILITY"
        }
        return free to state
    }

    private fun reservationHospital(call: ApiCall, id: String): HospitalRecord? =
        call.state.hospital(id)?.takeIf { it.active && it.isReservation }

    init {
        // ReservationScheduleRemote.Response: each day from startDate to endDate (yyyy-MM-dd) with its state.
        get("/v2/reservations/treatment/{hospitalId}/schedule/{unitId}") { call, params ->
            val hospital = reservationHospital(call, params.getValue("hospitalId")) ?: return@get Answers.notFound("Hospital")
            val unitKey = params.getValue("unitId")
            val start = runCatching { LocalDate.parse(call.query("startDate")) }.getOrNull()
                ?: throw BadRequest("startDate must be yyyy-MM-dd")
            val end = runCatching { LocalDate.parse(call.query("endDate")) }.getOrNull()
                ?: throw BadRequest("endDate must be yyyy-MM-dd")
            val days = generateSequence(start) { it.plusDays(1) }.takeWhile { !it.isAfter(end) }.take(62).map { date ->
                val states = slots(date).map { slot(call, hospital.id, unitKey, date, it).second }
                val state = when {
                    "POSSIBILITY" in states -> "POSSIBILITY"
                    states.isNotEmpty() && states.all { it == "RESERVATION_FULL" } -> "RESERVATION_FULL"
                    else -> "CLOSE_DAY"
                }
                linkedMapOf("day" to date.dayOfWeek.name.lowercase(), "date" to date.toString(), "state" to state)
            }.toList()
            Answers.json(linkedMapOf(
                "hospitalId" to hospital.id, "unitKey" to unitKey, "items" to days,
                "useScheduleOpenTime" to false, "scheduleOpenTime" to null, "nextScheduleDatetime" to null,
            ))
        }
        // ReservationTimeEntity.Response: the date's hours, each with its 30-minute slots and their free seats.
        get("/v2/reservations/treatment/{hospitalId}/scheduleTime/{unitId}") { call, params ->
            val hospital = reservationHospital(call, params.getValue("hospitalId")) ?: return@get Answers.notFound("Hospital")
            val unitKey = params.getValue("unitId")
            val date = runCatching { LocalDate.parse(call.query("date")) }.getOrNull()
                ?: throw BadRequest("date must be yyyy-MM-dd")
            val hours = slots(date).groupBy { it.hour }.map { (hour, times) ->
                val minutes = times.map { time ->
                    val (free, state) = slot(call, hospital.id, unitKey, date, time)
                    linkedMapOf("time" to "%02d:%02d".format(time.hour, time.minute), "state" to state, "count" to free)
                }
                linkedMapOf("hour" to "%02d".format(hour), "items" to minutes, "count" to minutes.sumOf { it["count"] as Int })
            }
            Answers.json(linkedMapOf(
                "hospitalId" to hospital.id, "unitKey" to unitKey, "totalCount" to hours.sumOf { it["count"] as Int },
                "hourCount" to 2 * SLOT_SEATS, "items" to hours,
            ))
        }
        // ReceptionEntity.Request.Reservation {hospitalId, familyMemberId, unitKey, symptomText, visitType,
        // reservationDate (yyyy-MM-dd), reservationTime (HH:mm), ...} -> ReservationRemote.Response {_id}.
        post("/v2/reservations") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val body = call.body()
            val hospital = call.state.hospital(body.requireString("hospitalId"))
                ?: return@post Answers.notFound("Hospital")
            if (!hospital.active || !hospital.isReservation) {
                return@post Answers.error(400, "BadRequest", "The hospital takes no reservations", "NOT_RESERVATION_HOSPITAL")
            }
            val memberId = body.string("familyMemberId")
            if (memberId != null && call.state.familyMember(memberId)?.userId != user.id) {
                throw BadRequest("$memberId is not the user's family member")
            }
            val unitKey = body.requireString("unitKey")
            val date = runCatching { LocalDate.parse(body.requireString("reservationDate")) }.getOrNull()
                ?: throw BadRequest("reservationDate must be yyyy-MM-dd")
            val time = runCatching { LocalTime.parse(body.requireString("reservationTime")) }.getOrNull()
                ?: throw BadRequest("reservationTime must be HH:mm")
            val at = date.atTime(time).atZone(ZONE).toInstant()
            if (!at.isAfter(call.state.now())) {
                return@post Answers.error(400, "BadRequest", "The reservation time has passed", "PAST_RESERVATION_TIME")
            }
            val unitTitle = call.state.receptions.firstOrNull { it.hospitalId == hospital.id && it.unitKey == unitKey }?.unitTitle ?: unitKey
            val now = call.state.now()
            val reservation = ReceptionRecord(
                id = call.state.newId("reservation-"), userId = user.id, familyMemberId = memberId,
                hospitalId = hospital.id, type = "RESERVATION", state = "RESERVATION_REQUEST",
                visitType = body.string("visitType") ?: "CONTACT", unitKey = unitKey, unitTitle = unitTitle,
                symptomText = body.string("symptomText") ?: "", newPatient = false, createdAt = now, updatedAt = now,
                reservationAt = at, reservationConfirmed = false, pushAllowed = true,
            )
            // An infant check-up (a symptom named 영유아… at a hospital offering EXAMINATION_INFANTS, as the
            // agreement page reads it) is booked with its form to write.
            val symptomName = body.get("symptomCategory")?.takeIf { it.isJsonObject }?.asJsonObject?.string("name").orEmpty()
            if ("영유아" in symptomName && "EXAMINATION_INFANTS" in hospital.serviceTypes) {
                reservation.examination = listOf("INFANT")
                reservation.examinationInfantState = "ADD"
            }
            call.state.receptions += reservation
            Answers.json(linkedMapOf("_id" to reservation.id))
        }
        delete("/v2/reservations/{reservationId}") { call, params ->
            val user = call.user ?: return@delete Answers.unauthorized()
            val reservation = call.state.receptions.firstOrNull {
                it.id == params.getValue("reservationId") && it.userId == user.id && it.isReservation
            } ?: return@delete Answers.notFound("Reservation")
            if (!reservation.inProgress) {
                return@delete Answers.error(400, "BadRequest", "The reservation is already finished", "ALREADY_FINISHED")
            }
            reservation.state = "RESERVATION_CANCEL"
            reservation.updatedAt = call.state.now()
            Answers.json(linkedMapOf<String, Any>())
        }
    }
}
