/*
 * Implements MembershipApi by handing every call to the injected MembershipRemoteDataSource, which
 * is the class's only state. Nearly every method is a one-line pass-through that returns whatever
 * the data source returns. Only two methods add logic: subscribe picks a different data-source
 * call for the ALREADY type, and launchFlow turns the data source's outcome into callback calls.
 * All methods are suspend, so they must be called from a coroutine.
 */
package app.membership5

import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType
import com.valdevio.dallalia.shared.model.membership.type.MembershipType
import membership.api.MembershipApi
import membership.remote.MembershipRemoteDataSource

class MembershipRepositoryImpl(
    private val membershipRemoteDataSource: MembershipRemoteDataSource
) : MembershipApi {

    /**
     * These overrides have expression bodies, so their return types are taken from the data-source
     * calls and must stay compatible with the types declared in MembershipApi.
     */
    override suspend fun fetchMembership() = membershipRemoteDataSource.fetchMembership()

    override suspend fun fetchPlans() = membershipRemoteDataSource.fetchPlans()

    override suspend fun subscribe(
        type: MembershipType,
        code: String?
    ) = when (type) {
        // For ALREADY, the type is not passed on and a null code becomes an empty string. Every
        // other type passes the code through unchanged, null included.
        MembershipType.ALREADY -> membershipRemoteDataSource.subscribeAlready(code.orEmpty())

        else -> membershipRemoteDataSource.subscribe(type, code)
    }

    override suspend fun setAutoRenew(autoRenew: Boolean) =
        membershipRemoteDataSource.setAutoRenew(autoRenew)

    override suspend fun applyCoupon(coupon: MembershipEntity.Request.Coupon) =
        membershipRemoteDataSource.applyCoupon(coupon)

    override suspend fun fetchCoupons() = membershipRemoteDataSource.fetchCoupons()

    override suspend fun signUp(signUp: MembershipEntity.Request.SignUp) =
        membershipRemoteDataSource.signUp(signUp)

    override suspend fun changePaymentMethod(type: MembershipPaymentMethodType) =
        membershipRemoteDataSource.changePaymentMethod(type)

    override suspend fun fetchPaymentMethods() = membershipRemoteDataSource.fetchPaymentMethods()

    override suspend fun fetchReceipt(id: String) = membershipRemoteDataSource.fetchReceipt(id)

    override suspend fun fetchInvoice(id: String) = membershipRemoteDataSource.fetchInvoice(id)

    override suspend fun fetchHistory() = membershipRemoteDataSource.fetchHistory()

    override suspend fun fetchPending() = membershipRemoteDataSource.fetchPending()

    override suspend fun updateMembership(update: MembershipEntity.Request.Update) =
        membershipRemoteDataSource.updateMembership(update)

    override suspend fun cancelPending() = membershipRemoteDataSource.cancelPending()

    override suspend fun unsubscribe(unsubscribe: MembershipEntity.Request.Unsubscribe) =
        membershipRemoteDataSource.unsubscribe(unsubscribe)

    override suspend fun restorePurchase() = membershipRemoteDataSource.restorePurchase()

    override suspend fun launchFlow(
        onSuccess: (Any?) -> Any?,
        onError: (Any?) -> Any?
    ) {
        // A success value goes to onSuccess and a failure's throwable goes to onError. The values
        // the callbacks return are discarded.
        membershipRemoteDataSource.launchFlow()
            .onSuccess {
                onSuccess(it)
            }
            .onFailure { throwable ->
                onError(throwable)
            }
    }
}
