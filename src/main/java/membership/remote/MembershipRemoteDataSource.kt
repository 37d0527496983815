package membership.remote

import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType
import com.valdevio.dallalia.shared.model.membership.type.MembershipType

/**
 * The membership calls behind MembershipApi (app.membership5.MembershipRepositoryImpl). The
 * repository's method names are not the calls' meanings; each method here does what the use case
 * that reaches it expects (named in each comment). The calls that only succeed or fail give a Result.
 */
class MembershipRemoteDataSource(private val service: MembershipService) {

    /** GetMembershipUnsubscribeInformation: what an unsubscription would end. */
    suspend fun fetchMembership() = service.fetchUnsubscribeInformation()

    /** GetAvailableCouponUseCase: the coupons the user can apply. */
    suspend fun fetchPlans() = service.fetchAvailableCoupons()

    /** GetMembershipPreviewUseCase with MembershipType.ALREADY. */
    suspend fun subscribeAlready(code: String) = service.fetchPreview(MembershipType.ALREADY.name, code)

    /** GetMembershipPreviewUseCase: the membership that the type and coupon would give. */
    suspend fun subscribe(type: MembershipType, code: String?) = service.fetchPreview(type.name, code)

    /** GetMembershipPaymentMethodList: the registered cards and accounts. */
    suspend fun setAutoRenew(autoRenew: Boolean) = service.fetchPaymentMethods(autoRenew)

    /** PostMembershipCouponApplyUseCase. */
    suspend fun applyCoupon(coupon: MembershipEntity.Request.Coupon) = service.applyCoupon(coupon)

    /** MembershipCouponHistoriesUseCase. */
    suspend fun fetchCoupons() = service.fetchCouponHistories()

    /** PostMembershipSubscribeUseCase. */
    suspend fun signUp(signUp: MembershipEntity.Request.SignUp) = service.signUp(signUp)

    /** GetPreparePaymentMethodUseCase: the request id of a new payment method's registration. */
    suspend fun changePaymentMethod(type: MembershipPaymentMethodType) = service.preparePaymentMethod(type.name)

    /** PostImmediateUnsubscribeUseCase. */
    suspend fun fetchPaymentMethods(): Result<Unit> = runCatching { service.unsubscribeImmediately() }

    /** GetMembershipCouponValidateUseCase: the coupon a code names. */
    suspend fun fetchReceipt(id: String) = service.validateCoupon(id)

    /** DeletePaymentUseCase. */
    suspend fun fetchInvoice(id: String): Result<Unit> = runCatching { service.deletePaymentMethod(id) }

    /** PostUnsubscribeCancelUseCase. */
    suspend fun fetchHistory() = service.cancelUnsubscribe()

    /** GetMembershipManagementUseCase, GetMembershipTypeUseCase: the user's membership state. */
    suspend fun fetchPending() = service.fetchManagement()

    /** UpdateMembershipUseCase. */
    suspend fun updateMembership(update: MembershipEntity.Request.Update) = service.update(update)

    /** PostMembershipRetryUseCase: pays the failed transaction again. */
    suspend fun cancelPending(): Result<Unit> = runCatching { service.retryPayment() }

    /** DeleteMembershipUnsubscribeUseCase. */
    suspend fun unsubscribe(unsubscribe: MembershipEntity.Request.Unsubscribe): Result<Unit> =
        runCatching { service.unsubscribe(unsubscribe) }

    /** GetMembershipRefundReasonsUseCase. */
    suspend fun restorePurchase() = service.fetchRefundReasons()

    /**
     * The store purchase check (GetDeepLinkMembershipStateCheckUseCase, GetMainPopupUseCase): the
     * store's billing is not part of this program and no purchase is found, so it answers unpaid.
     */
    suspend fun launchFlow(): Result<Unit> = Result.failure(IllegalStateException("No membership purchase"))
}
