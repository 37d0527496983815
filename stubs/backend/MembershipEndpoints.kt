// Stand-in backend (see BackendStandIn): the membership unsubscribe calls of membership.remote.MembershipService.
// The refund reasons are the server's catalogue (fixed, like other catalogues here); an unsubscribe request
// is kept in the state (a member asks once; the membership runs on until its end date, so isMember stays).
// The coupons that each user has used are kept in the state too (seeded), and listed newest first.
// The coupon codes are the server's catalogue (seeded in the state, each with the days it can be registered in):
// a code is checked by the preview (type ALREADY, MembershipSignUpEndpoints) and registered by POST
// /v2/memberships/coupons/apply, once per user and policy. A coupon's benefit is free months (no charge is made):
// registering one makes the user a member, the months counted from today (the period ends with them: membershipOf).
// The user's membership (GET /v2/memberships/me) is computed from that state (see membershipOf).
package backend

import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import okhttp3.mockwebserver.MockResponse
import java.time.format.DateTimeFormatter

/** One unsubscribe request: who, the checked reason identifiers, the free text, when. */
data class MembershipUnsubscribeRecord(val userId: String, val reasons: List<String>, val etcReason: String?, val at: Instant)

/** One coupon a user used: the coupon policy it came from, its benefit (months added), when it was used. */
data class MembershipCouponRecord(
    val userId: String,
    val couponPolicyId: String,
    val title: String,
    val description: String?,
    val benefitType: String,
    val benefitValue: Int,
    val memo: String,
    val usedAt: Instant,
)

/** One coupon code of the catalogue: the policy it belongs to, its benefit, the days it can be registered in. */
data class MembershipCouponPolicyRecord(
    val code: String,
    val policyId: String,
    val title: String,
    val description: String?,
    val benefitType: String,
    val benefitValue: Int,
    val memo: String,
    val validFrom: Instant,
    val validUntil: Instant,
)

object MembershipEndpoints : RouteGroup() {

    /** The coupon catalogue: the welcome and partner codes used in the seeded history, a current one, an expired one, a trial. */
    fun seedCouponPolicies(now: Instant): MutableList<MembershipCouponPolicyRecord> = mutableListOf(
        MembershipCouponPolicyRecord("WELCOME2026", "coupon-policy-welcome", "첫 달 무료 쿠폰", null,
            "MEMBERSHIP_ADD_MONTH", 1, "신규 가입 감사 쿠폰", now.minus(Duration.ofDays(200)), now.plus(Duration.ofDays(165))),
        MembershipCouponPolicyRecord("PARTNER3M", "coupon-policy-partner", "제휴 3개월 쿠폰", "제휴사 회원 전용",
            "MEMBERSHIP_CONTINUING_ADD_MONTH", 3, "제휴 이벤트", now.minus(Duration.ofDays(200)), now.plus(Duration.ofDays(165))),
        MembershipCouponPolicyRecord("SPRING2026", "coupon-policy-spring", "봄맞이 1개월 쿠폰", null,
            "MEMBERSHIP_ADD_MONTH", 1, "봄맞이 이벤트", now.minus(Duration.ofDays(10)), now.plus(Duration.ofDays(50))),
        MembershipCouponPolicyRecord("WINTER2025", "coupon-policy-winter", "겨울 1개월 쿠폰", null,
            "MEMBERSHIP_ADD_MONTH", 1, "겨울 이벤트", now.minus(Duration.ofDays(120)), now.minus(Duration.ofDays(30))),
        // The trial code issued to the seed user (GET /v2/memberships/coupons/available issues it again).
        MembershipCouponPolicyRecord("TRIAL-USER-1", TRIAL_POLICY_ID, "멤버십 무료 체험", null,
            "MEMBERSHIP_ADD_MONTH", 1, "첫 가입 무료 체험", now, now.plus(Duration.ofDays(TRIAL_DAYS))),
    )

    /** The error the coupon screens show for [code] (unknown, out of its period, used by the user before), or null. */
    fun couponRefusal(state: BackendState, userId: String, code: String): MockResponse? {
        val policy = state.membershipCouponPolicies.firstOrNull { it.code == code }
            ?: return Answers.error(404, "NotFound", "존재하지 않는 쿠폰 번호예요.", "COUPON_NOT_FOUND", "존재하지 않는 쿠폰 번호예요.")
        val now = state.now()
        if (now.isBefore(policy.validFrom) || now.isAfter(policy.validUntil)) {
            return Answers.error(400, "BadRequest", "사용 기간이 아닌 쿠폰이에요.", "COUPON_EXPIRED", "사용 기간이 아닌 쿠폰이에요.")
        }
        if (state.membershipCoupons.any { it.userId == userId && it.couponPolicyId == policy.policyId }) {
            return Answers.error(409, "Conflict", "이미 사용한 쿠폰이에요.", "COUPON_ALREADY_USED", "이미 사용한 쿠폰이에요.")
        }
        return null
    }

    /** MembershipEntity.Response of the user's membership with [code]'s free months from today (no charge). */
    fun couponMembership(state: BackendState, user: UserRecord, code: String, status: String): Map<String, Any?> {
        val policy = state.membershipCouponPolicies.first { it.code == code }
        val start = state.now()
        val end = start.atZone(ZoneOffset.UTC).plusMonths(policy.benefitValue.toLong()).toInstant()
        val transaction = MembershipSignUpEndpoints.transaction("ALREADY", 0.0, start, end, status)
            .apply { put("couponPolicyId", policy.policyId); put("usedCoupon", true); put("name", user.name) }
        return linkedMapOf(
            "_id" to "membership-${user.id}", "startDate" to BackendState.format(start),
            "endDate" to BackendState.format(end), "userId" to user.id, "type" to "ALREADY",
            "currentTransaction" to transaction, "nextTransaction" to null,
            "receptionSavingTime" to 0.0, "isEditable" to false, "partner" to null, "paymentMethod" to null,
            "hasPaymentHistory" to false, "couponPolicy" to linkedMapOf("_id" to policy.policyId, "title" to policy.title),
            "reception" to null,
        )
    }

    /** The coupons used before the stand-in starts: one for the first user, two for the second. */
    fun seedCoupons(now: Instant): MutableList<MembershipCouponRecord> = mutableListOf(
        MembershipCouponRecord(SeedData.USER_ID, "coupon-policy-welcome", "첫 달 무료 쿠폰", null,
            "MEMBERSHIP_ADD_MONTH", 1, "신규 가입 감사 쿠폰", now.minus(Duration.ofDays(40))),
        MembershipCouponRecord("user-2", "coupon-policy-partner", "제휴 3개월 쿠폰", "제휴사 회원 전용",
            "MEMBERSHIP_CONTINUING_ADD_MONTH", 3, "제휴 이벤트", now.minus(Duration.ofDays(100))),
        MembershipCouponRecord("user-2", "coupon-policy-welcome", "첫 달 무료 쿠폰", null,
            "MEMBERSHIP_ADD_MONTH", 1, "신규 가입 감사 쿠폰", now.minus(Duration.ofDays(10))),
    )

    private val USE_DATE = DateTimeFormatter.ofPattern("yyyy.MM.dd").withZone(ZoneId.of("Asia/Seoul"))

    /** The reason catalogue: identifier, text, priority (0 is the first reason, which the screen shows a banner under). */
    private val reasons = listOf(
        Triple("NO_HOSPITAL", "가까운 접수 병원이 없어요", 0.0),
        Triple("NOT_OFTEN", "병원에 자주 가지 않아요", 1.0),
        Triple("PRICE", "요금이 부담돼요", 2.0),
        Triple("INCONVENIENT", "사용하기 불편해요", 3.0),
    )
    /** The trial membership's coupon policy and how long an issued trial coupon stays valid. */
    private const val TRIAL_POLICY_ID = "coupon-policy-trial"
    private const val TRIAL_DAYS = 14L
    private const val CATALOGUE_DATE = "2026-01-01T00:00:00.000Z"

    /**
     * The member's MembershipEntity.Response: the monthly plan's current month (from the first of this month,
     * UTC), paid by the user (the transactions' name, which the management screen greets) with the user's first saved
     * card; a coupon whose free months still run makes the current period free and end with them (the next payment then). The next month's payment is pending unless the user asked to unsubscribe (then none).
     */
    private fun membershipOf(state: BackendState, user: UserRecord): Map<String, Any?> {
        val (amount, months) = MembershipSignUpEndpoints.plans.getValue("MONTHLY")
        val start = state.now().atZone(ZoneOffset.UTC).toLocalDate().withDayOfMonth(1).atStartOfDay(ZoneOffset.UTC).toInstant()
        // The user's latest coupon while its free months run, with the day they end.
        val (coupon, couponEnd) = state.membershipCoupons.filter { it.userId == user.id }.maxByOrNull { it.usedAt }
            ?.let { it to MembershipSignUpEndpoints.plusMonths(it.usedAt, it.benefitValue.toLong()) }
            ?.takeIf { it.second.isAfter(state.now()) } ?: (null to null)
        val end = couponEnd ?: MembershipSignUpEndpoints.plusMonths(start, months)
        val current = MembershipSignUpEndpoints.transaction("MONTHLY", if (coupon != null) 0.0 else amount, start, end, "ACTIVATE")
            .apply { coupon?.let { put("couponPolicyId", it.couponPolicyId); put("usedCoupon", true) }; put("name", user.name) }
        val next = if (state.membershipUnsubscribes.any { it.userId == user.id }) null else
            MembershipSignUpEndpoints.transaction("MONTHLY", amount, end, MembershipSignUpEndpoints.plusMonths(end, months), "PENDING")
                .apply { put("name", user.name) }
        val card = PaymentEndpoints.stateOf(state).firstOrNull { it.userId == user.id }
        return linkedMapOf(
            "_id" to "membership-${user.id}", "startDate" to BackendState.format(start), "endDate" to BackendState.format(end),
            "userId" to user.id, "type" to "MONTHLY", "currentTransaction" to current, "nextTransaction" to next,
            "receptionSavingTime" to 0.0, "isEditable" to (next != null), "partner" to null,
            "paymentMethod" to card?.let {
                linkedMapOf("_id" to it.id, "paymentMethodType" to "TOSS_PAYMENTS",
                    "card" to linkedMapOf("cardCompanyName" to it.payMethodName, "cardNum" to it.cardNum4Print),
                    "bank" to null, "imageUrl" to "", "promotion" to null)
            },
            "hasPaymentHistory" to (card != null),
            "couponPolicy" to coupon?.let { linkedMapOf("_id" to it.couponPolicyId, "title" to it.title) }, "reception" to null,
        )
    }

    init {
        // GetMembershipManagementUseCase, GetDeepLinkMembershipStateCheckUseCase (the membership checker):
        // MembershipWrapperEntity.Response; a non-member has no membership (and is no senior or supported user).
        get("/v2/memberships/me") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val membership = if (user.isMember) membershipOf(call.state, user) else null
            Answers.json(linkedMapOf(
                "membership" to membership, "partner" to null, "isEditable" to (membership?.get("isEditable") ?: false),
                "receptionSavingTime" to 0.0, "isSenior" to false, "isSupportUser" to false, "reception" to null,
            ))
        }

        // MembershipCouponHistoriesUseCase: List<MembershipEntity.Coupon> of the signed-in user, newest first.
        get("/v2/memberships/coupons") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            Answers.json(call.state.membershipCoupons.filter { it.userId == user.id }
                .sortedByDescending { it.usedAt }
                .map {
                    linkedMapOf(
                        "couponPolicyId" to it.couponPolicyId,
                        "title" to it.title,
                        "description" to it.description,
                        "useDate" to USE_DATE.format(it.usedAt),
                        "benefitType" to it.benefitType,
                        "benefitValue" to it.benefitValue,
                        "memo" to it.memo,
                    )
                })
        }

        // GetAvailableCouponUseCase (the membership guide): ResultEntity<AvailableCouponEntity.Response> of the coupons
        // the signed-in user may still use: the trial membership, for a non-member who has not used it, issued to the
        // user (its code) and valid for TRIAL_DAYS from the ask; the issued code joins the catalogue (one free month).
        get("/v2/memberships/coupons/available") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val trialUsed = call.state.membershipCoupons.any { it.userId == user.id && it.couponPolicyId == TRIAL_POLICY_ID }
            val code = "TRIAL-${user.id.uppercase()}"
            val endDate = call.state.now().plus(Duration.ofDays(TRIAL_DAYS))
            if (!user.isMember && !trialUsed) {
                call.state.membershipCouponPolicies.removeAll { it.code == code }
                call.state.membershipCouponPolicies += MembershipCouponPolicyRecord(code, TRIAL_POLICY_ID, "멤버십 무료 체험", null,
                    "MEMBERSHIP_ADD_MONTH", 1, "첫 가입 무료 체험", call.state.now(), endDate)
            }
            val items = if (user.isMember || trialUsed) emptyList() else listOf(
                linkedMapOf(
                    "couponPolicyId" to TRIAL_POLICY_ID,
                    "title" to "멤버십 무료 체험",
                    "groupingKey" to "TRIAL_MEMBERSHIP",
                    "endDate" to BackendState.format(endDate),
                    "code" to code,
                    "memo" to "첫 가입 무료 체험",
                )
            )
            Answers.json(Answers.page(items, 0, 0))
        }

        // GetMembershipCouponValidateUseCase (the sign-up screen's code check): MembershipCouponEntity.Response {_id, title, code}.
        get("/v2/memberships/coupons/{couponCode}") { call, params ->
            val user = call.user ?: return@get Answers.unauthorized()
            val code = params.getValue("couponCode")
            couponRefusal(call.state, user.id, code)?.let { return@get it }
            val policy = call.state.membershipCouponPolicies.first { it.code == code }
            Answers.json(linkedMapOf("_id" to policy.policyId, "title" to policy.title, "code" to policy.code))
        }

        // PostMembershipCouponApplyUseCase: body MembershipEntity.Request.Coupon {couponCode}; the coupon is recorded
        // as used by the user (the history lists it) and its free months start.
        post("/v2/memberships/coupons/apply") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val code = call.body().requireString("couponCode")
            couponRefusal(call.state, user.id, code)?.let { return@post it }
            val policy = call.state.membershipCouponPolicies.first { it.code == code }
            call.state.membershipCoupons += MembershipCouponRecord(user.id, policy.policyId, policy.title,
                policy.description, policy.benefitType, policy.benefitValue, policy.memo, call.state.now())
            user.isMember = true
            Answers.json(couponMembership(call.state, user, code, "COMPLETE"))
        }

        // GetMembershipRefundReasonsUseCase: List<MembershipRefundEntity.Response> ({_id, text, identifier, priority, ...}).
        get("/v2/memberships/refund-reasons") { call, _ ->
            call.user ?: return@get Answers.unauthorized()
            Answers.json(reasons.map { (identifier, text, priority) ->
                linkedMapOf(
                    "_id" to "refund-reason-$identifier",
                    "text" to text,
                    "identifier" to identifier,
                    "priority" to priority,
                    "updatedAt" to CATALOGUE_DATE,
                    "createdAt" to CATALOGUE_DATE,
                )
            })
        }

        // DeleteMembershipUnsubscribeUseCase: body MembershipEntity.Request.Unsubscribe {etcReason, reasons}.
        delete("/v2/memberships/me") { call, _ ->
            val user = call.user ?: return@delete Answers.unauthorized()
            val body = call.body()
            val picked = body.getAsJsonArray("reasons")?.map { it.asString }.orEmpty()
            val etcReason = body.string("etcReason")?.takeIf { it.isNotBlank() }
            if (picked.isEmpty() && etcReason == null) throw BadRequest("reasons or etcReason is required")
            val unknown = picked.filter { id -> reasons.none { it.first == id } }
            if (unknown.isNotEmpty()) throw BadRequest("unknown reasons: $unknown")
            if (!user.isMember) {
                return@delete Answers.error(400, "BadRequest", "not a member", "NOT_MEMBER", "멤버십 회원이 아니에요.")
            }
            if (call.state.membershipUnsubscribes.any { it.userId == user.id }) {
                return@delete Answers.error(409, "Conflict", "already unsubscribed", "ALREADY_UNSUBSCRIBED", "이미 해지 신청한 멤버십이에요.")
            }
            call.state.membershipUnsubscribes += MembershipUnsubscribeRecord(user.id, picked, etcReason, call.state.now())
            Answers.empty()
        }

        // GetMembershipUnsubscribeInformation (the management screen's unsubscribe button):
        // MembershipUnsubscribeEntity.Response of the member's current period. A hospital receipt still in progress
        // blocks the unsubscribe (hasInProgressReception); the membership runs on to its end date, so nothing is
        // refunded (NO_REFUND). A non-member, or a member who already asked, is refused.
        get("/v2/memberships/unsubscribe-information") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            if (!user.isMember) {
                return@get Answers.error(400, "BadRequest", "not a member", "NOT_MEMBER", "멤버십 회원이 아니에요.")
            }
            if (call.state.membershipUnsubscribes.any { it.userId == user.id }) {
                return@get Answers.error(409, "Conflict", "already unsubscribed", "ALREADY_UNSUBSCRIBED", "이미 해지 신청한 멤버십이에요.")
            }
            val membership = membershipOf(call.state, user)
            @Suppress("UNCHECKED_CAST")
            val current = membership["currentTransaction"] as Map<String, Any?>
            val paymentMethod = membership["paymentMethod"] as Map<*, *>?
            val inProgress = call.state.receptions.any {
                it.userId == user.id && it.inProgress && (it.type == "RECEIPT" || it.type == "OFFLINE_RECEIPT")
            }
            Answers.json(linkedMapOf(
                "isPartnerMembership" to false, "receptionSavingTime" to 0.0, "partner" to null,
                "paymentMethod" to paymentMethod,
                "refund" to linkedMapOf(
                    "hasInProgressReception" to inProgress,
                    "nextTransactionPaymentDate" to membership["endDate"],
                    "paidAmount" to current["amount"],
                    "paymentMethodId" to (paymentMethod?.get("_id") ?: ""),
                    "refundType" to "NO_REFUND",
                    "refundAmount" to 0.0,
                    "usedAmount" to current["amount"],
                    "endDate" to membership["endDate"],
                ),
            ))
        }
    }
}
