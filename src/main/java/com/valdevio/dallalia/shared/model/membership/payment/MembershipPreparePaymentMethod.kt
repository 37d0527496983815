/*
 * Holds the data a provider returns when a membership payment is prepared, as one of two variants,
 * so callers branch on which provider answered.
 */
package com.valdevio.dallalia.shared.model.membership.payment

sealed class MembershipPreparePaymentMethod{
    data class KaKaoResponse(
        val androidAppScheme: String,
        val nextRedirectMobileUrl: String,
        val nextRedirectAppUrl: String,
        val tid: String,
    ) : MembershipPreparePaymentMethod()

    data class TosspayResponse(
        val checkoutUri: String,
        val checkoutAndroidUri: String,
        val billingKey: String,
    ) : MembershipPreparePaymentMethod()
}
