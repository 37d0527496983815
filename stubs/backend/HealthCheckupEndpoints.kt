// Stand-in backend (see BackendStandIn): the national health check-up reservation (SolriViaApi): a
// hospital's check-up calendar (the days a check-up can be booked, computed from today and the check-ups
// already booked there) and booking one (with its check-up target, the pre-questionnaire's id), which the home's
// receptions then list.
package backend

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

object HealthCheckupEndpoints : RouteGroup() {

    private val ZONE: ZoneId = ZoneId.of("Asia/Seoul")

    const val TYPE = "NATIONAL_MEDICAL_EXMN_RESERVATION"

    /** A check-up is booked from this many days after today ... */
    const val STARTS_IN_DAYS = 1

    /** ... up to this many months after today. */
    const val PERIOD_MONTHS = 2

    /** Check-ups a hospital takes a day (none on Sundays). */
    const val DAILY_CAPACITY = 2

    init {
        // SolriViaScheduleEntity.Response {reservationPeriod, reservationStartsInDays, items: [{isAvailable, date}]}.
        get("/v3/national-medical-examination-reservation-schedule/{hospitalId}") { call, params ->
            call.user ?: return@get Answers.unauthorized()
            val hospital = call.state.hospital(params.getValue("hospitalId"))
            if (hospital == null || !hospital.active) return@get Answers.notFound("Hospital")
            val today = LocalDate.ofInstant(call.state.now(), ZONE)
            val items = generateSequence(today.plusDays(STARTS_IN_DAYS.toLong())) { it.plusDays(1) }
                .takeWhile { !it.isAfter(today.plusMonths(PERIOD_MONTHS.toLong())) }
                .map { linkedMapOf("isAvailable" to isAvailable(call.state, hospital.id, it), "date" to it.toString()) }
                .toList()
            Answers.json(
                linkedMapOf(
                    "reservationPeriod" to PERIOD_MONTHS,
                    "reservationStartsInDays" to STARTS_IN_DAYS,
                    "items" to items,
                )
            )
        }

        // SolriViaReservationEntity.Request.Body {hospitalId, reservationDate (yyyy-MM-dd), serialNumber (the
        // KMS-sealed hospital and SSN)} -> SolriViaReservationEntity.Response {_id}.
        post("/v3/national-medical-examination-reservations") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val body = call.body()
            val hospital = call.state.hospital(body.requireString("hospitalId"))
            if (hospital == null || !hospital.active) return@post Answers.notFound("Hospital")
            if (body.string("serialNumber").isNullOrBlank()) throw BadRequest("serialNumber is required")
            val date = runCatching { LocalDate.parse(body.requireString("reservationDate")) }.getOrNull()
                ?: throw BadRequest("reservationDate must be yyyy-MM-dd")
            val today = LocalDate.ofInstant(call.state.now(), ZONE)
            if (date.isBefore(today.plusDays(STARTS_IN_DAYS.toLong())) || date.isAfter(today.plusMonths(PERIOD_MONTHS.toLong()))) {
                return@post Answers.error(400, "BadRequest", "The date is outside the reservation period", "OUT_OF_RESERVATION_PERIOD")
            }
            if (!isAvailable(call.state, hospital.id, date)) {
                return@post Answers.error(400, "BadRequest", "No check-up can be booked on $date", "NOT_AVAILABLE_DATE")
            }
            val now = call.state.now()
            val reservation = ReceptionRecord(
                id = call.state.newId("checkup-"), userId = user.id, familyMemberId = null,
                hospitalId = hospital.id, type = TYPE, state = "RESERVATION_REQUEST", visitType = "CONTACT",
                unitKey = "", unitTitle = "건강검진", symptomText = "", newPatient = false, createdAt = now,
                updatedAt = now, reservationAt = date.atTime(LocalTime.of(9, 0)).atZone(ZONE).toInstant(),
                reservationConfirmed = false, pushAllowed = true,
            ).also { it.nmeTargetId = "nme-target-${it.id}" }
            call.state.receptions += reservation
            Answers.json(linkedMapOf("_id" to reservation.id))
        }
    }

    /** A day takes a check-up unless it is a Sunday or the hospital's check-ups that day are full. */
    private fun isAvailable(state: BackendState, hospitalId: String, date: LocalDate): Boolean {
        if (date.dayOfWeek == DayOfWeek.SUNDAY) return false
        val booked = state.receptions.count {
            it.hospitalId == hospitalId && it.type == TYPE && it.inProgress &&
                it.reservationAt?.let { at -> LocalDate.ofInstant(at, ZONE) } == date
        }
        return booked < DAILY_CAPACITY
    }
}
