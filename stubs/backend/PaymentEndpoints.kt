// Stand-in backend (see BackendStandIn): the signed-in user's saved Toss billing payment methods
// (datasource.PaymentRemoteDataSource, behind app.remote.PaymentApi): the list, a nickname change and
// a removal. Kept in memory beside each BackendState; the seed user has one saved card. Registering a
// method (the Toss web page) is an outside billing service: its request is refused, nothing here registers or
// charges one.
package backend

import java.util.Collections
import java.util.WeakHashMap

/** One saved payment method of a user, as PaymentEntity.Response reads it. */
data class BillingMethod(
    val id: String,
    val userId: String,
    val billingKey: String,
    val payMethodName: String,
    val cardNum4Print: String,
    var nickName: String?,
    val createdAt: String,
    var updatedAt: String,
)

object PaymentEndpoints : RouteGroup() {

    private val states: MutableMap<BackendState, MutableList<BillingMethod>> = Collections.synchronizedMap(WeakHashMap())

    /** The seed user has one saved card without a nickname. */
    fun seed(): MutableList<BillingMethod> = mutableListOf(
        BillingMethod("payment-1", SeedData.USER_ID, "billing-key-1", "신한카드", "1234", null,
            "2024-02-01T01:00:00.000Z", "2024-02-01T01:00:00.000Z"),
    )

    fun stateOf(state: BackendState): MutableList<BillingMethod> = states.getOrPut(state) { seed() }

    private fun render(m: BillingMethod) = linkedMapOf(
        "_id" to m.id, "userId" to m.userId, "type" to "TOSS", "displayId" to m.id, "billingKey" to m.billingKey,
        "active" to true, "updatedAt" to m.updatedAt, "createdAt" to m.createdAt, "accountBankCode" to null,
        "payMethodName" to m.payMethodName, "imageUrl" to null, "cardCompanyNo" to null,
        "cardNum4Print" to m.cardNum4Print, "selected" to false, "nickName" to m.nickName, "payMethod" to null,
        "status" to "ACTIVE",
    )

    private fun find(call: ApiCall, userId: String, billingKey: String?): BillingMethod? =
        stateOf(call.state).firstOrNull { it.userId == userId && it.billingKey == billingKey }

    init {
        get("/v3/users/payments/billing-keys") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            Answers.json(stateOf(call.state).filter { it.userId == user.id }.map(::render))
        }
        // PaymentEntity.Request: {nickName}; answers the changed method.
        put("/v3/users/payments/billing-keys/{billingKey}") { call, params ->
            val user = call.user ?: return@put Answers.unauthorized()
            val method = find(call, user.id, params["billingKey"]) ?: return@put Answers.notFound("payment method")
            method.nickName = call.body().string("nickName")?.ifEmpty { null }
            method.updatedAt = BackendState.format(call.state.now())!!
            Answers.json(render(method))
        }
        // BillingKeyEntity.Request {userId}: registering opens Toss's card page, an outside billing service that
        // can't be had here. Refused for the signed-in user; nothing is registered.
        post("/v3/users/payments/billing-keys") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            if (call.body().string("userId") != user.id) return@post Answers.error(403, "Forbidden", "Not the signed-in user", "FORBIDDEN")
            Answers.error(503, "ServiceUnavailable", "The card registration service can't be reached", "PAYMENT_PROVIDER_UNAVAILABLE")
        }
        delete("/v3/users/payments/billing-keys/{billingKey}") { call, params ->
            val user = call.user ?: return@delete Answers.unauthorized()
            val method = find(call, user.id, params["billingKey"]) ?: return@delete Answers.notFound("payment method")
            stateOf(call.state).remove(method)
            Answers.empty()
        }
    }
}
