// Stand-in backend (see BackendStandIn): the membership sign-up calls of membership.remote.MembershipService
// (MembershipSignUpActivity): the plan preview, the payment methods the user can pay with, and the subscription.
// The plans are the server's catalogue (fixed, like other catalogues here). The payment methods are the user's
// saved cards (PaymentEndpoints' state) and the pay services. Paying is an outside billing service: preparing a
// new method is refused, and a subscription's first charge is not approved, so nobody becomes a member here.
// The preview of type ALREADY is the coupon history's check of a coupon code (see MembershipEndpoints); a plan's
// preview with a coupon code starts with the coupon's free months.
package backend

import java.time.Instant
import java.time.ZoneOffset

object MembershipSignUpEndpoints : RouteGroup() {

    /** The plans: type, amount per period (won), period in months. */
    val plans = mapOf("MONTHLY" to (1_000.0 to 1L), "YEARLY" to (10_000.0 to 12L))

    fun plusMonths(instant: Instant, months: Long): Instant =
        instant.atZone(ZoneOffset.UTC).plusMonths(months).toInstant()

    fun transaction(type: String, amount: Double, start: Instant, end: Instant, status: String) = linkedMapOf(
        "couponPolicyId" to null, "usedCoupon" to false,
        "startDate" to BackendState.format(start), "endDate" to BackendState.format(end),
        "status" to status, "name" to type, "type" to type, "amount" to amount,
        "paymentDate" to BackendState.format(start), "participatedEvents" to emptyList<Any>(),
    )

    init {
        // GetMembershipPreviewUseCase: MembershipEntity.Response of the plan the user would subscribe to now.
        get("/v2/memberships/preview") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val type = call.query("type")
            // The coupon history's register step: the membership that the code's free months give (MembershipEndpoints).
            if (type == "ALREADY") {
                val code = call.query("couponCode")?.takeIf { it.isNotEmpty() } ?: throw BadRequest("couponCode is required")
                return@get MembershipEndpoints.couponRefusal(call.state, user.id, code)
                    ?: Answers.json(MembershipEndpoints.couponMembership(call.state, user, code, "PREVIEW"))
            }
            val (amount, months) = plans[type] ?: throw BadRequest("unknown membership type: $type")
            // A coupon's free months come first (no charge), then the plan's periods.
            val code = call.query("couponCode")?.takeIf { it.isNotEmpty() }
            code?.let { MembershipEndpoints.couponRefusal(call.state, user.id, it) }?.let { return@get it }
            val coupon = code?.let { c -> call.state.membershipCouponPolicies.first { it.code == c } }
            if (user.isMember) {
                return@get Answers.error(409, "Conflict", "이미 멤버십을 구독 중이에요.", "ALREADY_MEMBER", "이미 멤버십을 구독 중이에요.")
            }
            val start = call.state.now()
            val end = plusMonths(start, coupon?.benefitValue?.toLong() ?: months)
            Answers.json(linkedMapOf(
                "_id" to "membership-preview-${user.id}", "startDate" to BackendState.format(start),
                "endDate" to BackendState.format(end), "userId" to user.id, "type" to type,
                "currentTransaction" to transaction(type!!, if (coupon != null) 0.0 else amount, start, end, "PREVIEW")
                    .apply { if (coupon != null) { put("couponPolicyId", coupon.policyId); put("usedCoupon", true) } },
                "nextTransaction" to transaction(type, amount, end, plusMonths(end, months), "PREVIEW"),
                "receptionSavingTime" to 0.0, "isEditable" to false, "partner" to null, "paymentMethod" to null,
                "hasPaymentHistory" to false,
                "couponPolicy" to coupon?.let { linkedMapOf("_id" to it.policyId, "title" to it.title) }, "reception" to null,
            ))
        }

        // GetMembershipPaymentMethodList: List<MembershipPaymentMethodEntity.Response>, the saved cards first.
        get("/v2/memberships/payment-methods") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val cards = PaymentEndpoints.stateOf(call.state).filter { it.userId == user.id }.map {
                linkedMapOf("_id" to it.id, "paymentMethodType" to "TOSS_PAYMENTS",
                    "card" to linkedMapOf("cardCompanyName" to it.payMethodName, "cardNum" to it.cardNum4Print),
                    "bank" to null, "imageUrl" to "", "promotion" to null)
            }
            val newCard = if (cards.isEmpty()) listOf(linkedMapOf("_id" to null, "paymentMethodType" to "TOSS_PAYMENTS",
                "card" to null, "bank" to null, "imageUrl" to "", "promotion" to null)) else emptyList()
            val services = listOf("TOSS_PAY", "KAKAO_PAY").map {
                linkedMapOf("_id" to null, "paymentMethodType" to it, "card" to null, "bank" to null,
                    "imageUrl" to "", "promotion" to null)
            }
            Answers.json(cards + newCard + services)
        }

        // GetPreparePaymentMethodUseCase: registering a new method opens the billing service's page, an outside
        // service that can't be reached here; nothing is registered.
        post("/v2/memberships/payment-methods/prepare") { call, _ ->
            call.user ?: return@post Answers.unauthorized()
            call.query("type") ?: throw BadRequest("type is required")
            Answers.error(503, "ServiceUnavailable", "결제수단 등록 서비스에 연결할 수 없어요.",
                "PAYMENT_PROVIDER_UNAVAILABLE", "결제수단 등록 서비스에 연결할 수 없어요.")
        }

        // PostMembershipSubscribeUseCase: body MembershipEntity.Request.SignUp {type, couponCode, paymentMethodId}.
        // The first charge goes to the card's billing service, which does not approve it: the user stays a non-member.
        post("/v2/memberships") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val body = call.body()
            val type = body.string("type")
            if (type !in plans) throw BadRequest("unknown membership type: $type")
            body.string("couponCode")?.takeIf { it.isNotEmpty() }
                ?.let { MembershipEndpoints.couponRefusal(call.state, user.id, it) }?.let { return@post it }
            val methodId = body.string("paymentMethodId")
            PaymentEndpoints.stateOf(call.state).firstOrNull { it.userId == user.id && it.id == methodId }
                ?: return@post Answers.notFound("payment method")
            if (user.isMember) {
                return@post Answers.error(409, "Conflict", "이미 멤버십을 구독 중이에요.", "ALREADY_MEMBER", "이미 멤버십을 구독 중이에요.")
            }
            Answers.error(402, "PaymentRequired", "결제가 승인되지 않았어요.", "PAYMENT_NOT_APPROVED",
                "결제가 승인되지 않았어요.")
        }
    }
}
