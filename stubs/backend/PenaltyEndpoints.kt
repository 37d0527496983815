// Stand-in backend (see BackendStandIn): the no-show penalty history of the signed-in user
// (datasource.PenaltyRemoteDataSource), by medical type: the receptions the user cancelled within the
// type's window, and the penalty state they add up to. A same-day reception cancelled three times in a day
// stops receptions for a day; reservations cancelled three times within 30 days stop reservations for 30
// days from the last cancellation. Computed from the stand-in's receptions; the state alone is served too (the
// reception's penalty warning).
package backend

import java.time.Duration

object PenaltyEndpoints : RouteGroup() {

    /** A medical type's rule: the cancellations within windowDays that count, how many apply a penalty, for how long. */
    private class Rule(val cancelState: String, val windowDays: Long, val applyCount: Int, val penaltyDays: Long)

    private val rules = mapOf(
        "RECEIPT" to Rule("RECEIPT_CANCEL", windowDays = 1, applyCount = 3, penaltyDays = 1),
        "RESERVATION" to Rule("RESERVATION_CANCEL", windowDays = 30, applyCount = 3, penaltyDays = 30),
    )

    init {
        // PenaltyRemoteDataSource.getPenaltyHistory: {penaltyInfo (PenaltyStateEntity.Response), receiptList}.
        get("/v3/hospital-reservation-penalties/status") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val type = call.query("type") ?: throw BadRequest("type is required")
            val (info, cancelled) = penalty(call, user, type)
            val active = info["penaltyActive"] == true
            val items = cancelled.map { r ->
                val member = call.state.familyMember(r.familyMemberId)
                linkedMapOf(
                    "_id" to r.id,
                    "type" to type,
                    "familyMemberId" to r.familyMemberId,
                    "active" to active,
                    "hospitalTitle" to call.state.hospital(r.hospitalId)?.title,
                    "userName" to (member?.name ?: user.name),
                    "gender" to (member?.gender ?: user.gender),
                    "userProfileImage" to if (member == null) user.profileImage else null,
                    "updatedAt" to BackendState.format(r.updatedAt),
                    "denyReason" to r.denyReason.ifEmpty { null },
                )
            }
            Answers.json(linkedMapOf("penaltyInfo" to info, "receiptList" to items))
        }

        // PenaltyRemoteDataSource.getPenaltyState(type) (the reception's penalty warning): PenaltyStateEntity.Response;
        // without a type (ReceptionApi.getReservationPenalties): {receptionPenalty, reservationPenalty}.
        get("/v3/hospital-reservation-penalties") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val type = call.query("type")
                ?: return@get Answers.json(linkedMapOf(
                    "receptionPenalty" to penalty(call, user, "RECEIPT").first,
                    "reservationPenalty" to penalty(call, user, "RESERVATION").first,
                ))
            Answers.json(penalty(call, user, type).first)
        }
    }

    /** The type's penalty state (PenaltyStateEntity.Response) and the cancellations that count, newest first. */
    private fun penalty(call: ApiCall, user: UserRecord, type: String): Pair<Map<String, Any?>, List<ReceptionRecord>> {
        val rule = rules[type] ?: throw BadRequest("type must be RECEIPT or RESERVATION, not $type")
        val since = call.state.now().minus(Duration.ofDays(rule.windowDays))
        val cancelled = call.state.receptions
            .filter { it.userId == user.id && it.state == rule.cancelState && it.updatedAt.isAfter(since) }
            .sortedByDescending { it.updatedAt }
        val active = cancelled.size >= rule.applyCount
        val start = cancelled.firstOrNull()?.updatedAt?.takeIf { active }
        val info = linkedMapOf(
            "_id" to "penalty-${user.id}-$type",
            "cancelCount" to cancelled.size,
            "penaltyActive" to active,
            "startPenaltyDate" to BackendState.format(start),
            "dismissPenaltyDate" to BackendState.format(start?.plus(Duration.ofDays(rule.penaltyDays))),
            "applyPenaltyCount" to rule.applyCount,
            "applyPenaltyDay" to rule.penaltyDays,
            "applyPenaltyDueDate" to rule.windowDays,
            "type" to type,
        )
        return info to cancelled
    }
}
