// Stand-in backend (see BackendStandIn): what the medical records tab asks for: the signed-in user's
// finished receptions and reservations (done, cancelled, rejected or retracted), filtered and paged.
package backend

import java.time.LocalDate
import java.time.ZoneOffset

object MedicalRecordEndpoints : RouteGroup() {
    init {
        // ReceptionApi.getFinishedReceptions: ResultEntity<ReceptionEntity.Response>, newest first.
        // familyMemberId: "None" for the user's own records, else one member's; state: "complete" or
        // "cancel" (the history filter's values); startDate/endDate: yyyy-MM-dd, both ends included.
        get("/v3/receptions/finish") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val member = call.query("familyMemberId")
            val states = when (val state = call.query("state")) {
                null -> null
                "complete" -> setOf("COMPLETE", "RESERVATION_COMPLETE")
                "cancel" -> BackendState.FINISHED_STATES - setOf("COMPLETE", "RESERVATION_COMPLETE")
                else -> throw BadRequest("state must be complete or cancel, not $state")
            }
            val from = call.query("startDate")?.let(::day)
            val to = call.query("endDate")?.let(::day)
            val items = call.state.receptions
                .filter { it.userId == user.id && !it.inProgress }
                .filter {
                    when (member) {
                        null -> true
                        "None" -> it.familyMemberId == null
                        else -> it.familyMemberId == member
                    }
                }
                .filter { states == null || it.state in states }
                .filter {
                    val created = it.createdAt.atZone(ZoneOffset.UTC).toLocalDate()
                    (from == null || !created.isBefore(from)) && (to == null || !created.isAfter(to))
                }
                .sortedByDescending { it.createdAt }
                .map { Renderers.reception(call.state, it, user.id) }
            Answers.json(Answers.page(items, call.queryInt("skip", 0), call.queryInt("limit", 0)))
        }
    }

    private fun day(text: String): LocalDate =
        try {
            LocalDate.parse(text)
        } catch (e: Exception) {
            throw BadRequest("dates must be yyyy-MM-dd, not $text")
        }
}
