// Stand-in backend (see BackendStandIn): online reception at a hospital: the user sends one request for
// themself and/or family members (ReceiptApi.createReceiptsBulk), and each patient gets a running reception
// in the hospital's queue, which the home tab then lists.
package backend

object ReceptionEndpoints : RouteGroup() {
    init {
        // ReceiptApi.createReceiptsBulk: ReceptionEntity.BulkRequest {hospitalId, unitKey, payment, visitType,
        // users[{familyMemberId, symptomText, ...}]} -> ReceiptEntity.BulkResponse {items[{_id, userId, familyMemberId}]}.
        post("/v2/receipts/bulk") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val body = call.body()
            val hospital = call.state.hospital(body.requireString("hospitalId"))
                ?: return@post Answers.notFound("Hospital")
            if (!hospital.active || !hospital.isReceipt) {
                return@post Answers.error(400, "BadRequest", "The hospital takes no online reception", "NOT_RECEIPT_HOSPITAL")
            }
            val unitKey = body.requireString("unitKey")
            // The payment choice (ReceptionPaymentEntity.Request): TOSS pays after with one of the user's saved cards
            // (PaymentEndpoints), which nothing here charges; ONSITE pays at the hospital.
            val payment = body.get("payment")?.takeIf { it.isJsonObject }?.asJsonObject
            val paymentType = payment?.string("type")
            val billingKey = payment?.string("billingKey")
            if (paymentType == "TOSS" && PaymentEndpoints.stateOf(call.state).none { it.userId == user.id && it.billingKey == billingKey }) {
                throw BadRequest("billingKey is not one of the user's payment methods")
            }
            val patients = body.getAsJsonArray("users")?.map { it.asJsonObject }.orEmpty()
            if (patients.isEmpty()) throw BadRequest("users must not be empty")
            for (patient in patients) {
                val memberId = patient.string("familyMemberId") ?: continue
                if (call.state.familyMember(memberId)?.userId != user.id) throw BadRequest("$memberId is not the user's family member")
            }
            // The hospital's room (ReceptionFlowEndpoints lists it) is titled by its department.
            val unitTitle = if (unitKey == "${hospital.id}-room-1") hospital.departmentName
                else call.state.receptions.firstOrNull { it.hospitalId == hospital.id && it.unitKey == unitKey }?.unitTitle ?: unitKey
            val now = call.state.now()
            val items = patients.map { patient ->
                val reception = ReceptionRecord(
                    id = call.state.newId("reception-"), userId = user.id, familyMemberId = patient.string("familyMemberId"),
                    hospitalId = hospital.id, type = "RECEIPT", state = "RECEIPT_REQUEST",
                    visitType = body.string("visitType") ?: "CONTACT", unitKey = unitKey, unitTitle = unitTitle,
                    symptomText = patient.string("symptomText") ?: "", newPatient = false, createdAt = now, updatedAt = now,
                    reservationAt = null, reservationConfirmed = false, pushAllowed = true,
                    paymentType = paymentType, billingKey = billingKey,
                )
                call.state.receptions += reception
                linkedMapOf("_id" to reception.id, "userId" to reception.userId, "familyMemberId" to reception.familyMemberId)
            }
            Answers.json(linkedMapOf("items" to items))
        }
    }
}
