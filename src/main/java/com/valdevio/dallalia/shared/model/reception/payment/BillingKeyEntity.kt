/*
 * Groups a billing-key request, which carries only a user id, with its response, which carries a
 * checkout URI.
 */
package com.valdevio.dallalia.shared.model.reception.payment

sealed class BillingKeyEntity {
    data class Request(
        val userId: String
    ) : BillingKeyEntity()

    data class Response(
        val checkoutUri: String
    ) : BillingKeyEntity()
}
