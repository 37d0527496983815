// Stand-in backend (see BackendStandIn): what the medical record detail asks for: one of the
// signed-in user's receptions, the receptions waiting ahead of it, and cancelling a reservation or a receipt.
package backend

object RecordDetailEndpoints : RouteGroup() {
    init {
        // ReceptionApi.getMedicalRecord: MedicalRecordEntity.DetailResponse of the user's own reception.
        get("/v3/receptions/{receptionId}") { call, params ->
            val user = call.user ?: return@get Answers.unauthorized()
            val reception = call.state.receptions.firstOrNull { it.id == params.getValue("receptionId") && it.userId == user.id }
                ?: return@get Answers.notFound("Reception")
            Answers.json(Renderers.reception(call.state, reception, user.id))
        }

        // ReceptionApi.getWaitings: PreWaitingsEntity.Response, the running receptions at the same
        // hospital made before this one: how many (groupReceiptCount), how many families (groupCount),
        // how many of them are reservations.
        get("/v3/receptions/waitings/{receptionId}") { call, params ->
            val user = call.user ?: return@get Answers.unauthorized()
            val reception = call.state.receptions.firstOrNull { it.id == params.getValue("receptionId") && it.userId == user.id }
                ?: return@get Answers.notFound("Reception")
            val ahead = call.state.receptions.filter {
                it.hospitalId == reception.hospitalId && it.inProgress && it.createdAt.isBefore(reception.createdAt)
            }
            Answers.json(linkedMapOf(
                "reservationCount" to ahead.count { it.isReservation },
                "groupCount" to ahead.map { it.userId }.distinct().size,
                "groupReceiptCount" to ahead.size,
            ))
        }

        // ReceiptApi.retractReceipt: the owner withdraws a running receipt (a walk-in reception); it is
        // RECEIPT_RETRACT from then on.
        post("/v2/receipts/{receiptId}/retract") { call, params ->
            val user = call.user ?: return@post Answers.unauthorized()
            val reception = call.state.receptions.firstOrNull { it.id == params.getValue("receiptId") && it.userId == user.id }
                ?: return@post Answers.notFound("Receipt")
            if (reception.isReservation || !reception.inProgress) {
                return@post Answers.error(400, "BadRequest", "Only a running receipt can be withdrawn", "NOT_RETRACTABLE")
            }
            reception.state = "RECEIPT_RETRACT"
            reception.updatedAt = call.state.now()
            Answers.empty()
        }

        // ReservationService.deleteReservation: the owner cancels a running reservation; it is
        // RESERVATION_CANCEL from then on.
        delete("/v2/reservations/{reservationId}") { call, params ->
            val user = call.user ?: return@delete Answers.unauthorized()
            val reception = call.state.receptions.firstOrNull { it.id == params.getValue("reservationId") && it.userId == user.id }
                ?: return@delete Answers.notFound("Reservation")
            if (!reception.isReservation || !reception.inProgress) {
                return@delete Answers.error(400, "BadRequest", "Only a running reservation can be cancelled", "NOT_CANCELABLE")
            }
            reception.state = "RESERVATION_CANCEL"
            reception.updatedAt = call.state.now()
            Answers.empty()
        }
    }
}
