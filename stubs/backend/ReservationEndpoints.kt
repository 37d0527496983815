// Stand-in backend (see BackendStandIn): booking a reservation at a hospital (ReservationApi.createReservation,
// POST /v2/reservations): the patient (the user or one of their family members) gets a reservation for the
// chosen room, date and time, which the home's running list and /v2/reservations/inProgress then show.
package backend

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

object ReservationEndpoints : RouteGroup() {

    private val ZONE: ZoneId = ZoneId.of("Asia/Seoul")

    init {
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
            call.state.receptions += reservation
            Answers.json(linkedMapOf("_id" to reservation.id))
        }
    }
}
