/*
 * Membership operations in Kotlin suspend form: every method takes a Continuation last and returns
 * Object, which is either the result or the suspension marker. The calls cover lookups of plans,
 * history, invoices, receipts, coupons and payment methods, plus changes such as sign-up,
 * subscribe, unsubscribe and auto-renew.
 */
package membership.api;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;

import com.valdevio.dallalia.shared.model.membership.MembershipEntity;
import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType;
import com.valdevio.dallalia.shared.model.membership.type.MembershipType;

public interface MembershipApi {
    Object changePaymentMethod(MembershipPaymentMethodType membershipPaymentMethodType, Continuation continuation);

    Object applyCoupon(MembershipEntity.Request.Coupon coupon, Continuation continuation);

    Object unsubscribe(MembershipEntity.Request.Unsubscribe unsubscribe, Continuation continuation);

    /**
     * The only call here that takes a bare boolean; it turns auto-renew on or off.
     */
    Object setAutoRenew(boolean autoRenew, Continuation continuation);

    Object signUp(MembershipEntity.Request.SignUp signUp, Continuation continuation);

    Object subscribe(MembershipType membershipType, String productId, Continuation continuation);

    Object cancelPending(Continuation continuation);

    Object updateMembership(MembershipEntity.Request.Update update, Continuation continuation);

    Object fetchHistory(Continuation continuation);

    Object fetchInvoice(String invoiceId, Continuation continuation);

    Object fetchMembership(Continuation continuation);

    Object fetchPaymentMethods(Continuation continuation);

    Object fetchPending(Continuation continuation);

    Object fetchPlans(Continuation continuation);

    Object fetchReceipt(String receiptId, Continuation continuation);

    Object fetchCoupons(Continuation continuation);

    /**
     * Besides the continuation, this takes two callbacks, onResult and onError, the only function
     * parameters in this interface.
     */
    Object launchFlow(Function1 onResult, Function1 onError, Continuation continuation);

    Object restorePurchase(Continuation continuation);
}
