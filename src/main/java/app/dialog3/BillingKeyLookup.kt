/*
 * Wraps reading a payment response's billing key as a function object; invoke delegates to
 * billingKeyOf.
 */
package app.dialog3

import com.valdevio.dallalia.shared.model.reception.payment.PaymentEntity

private object BillingKeyLookup : (PaymentEntity.Response) -> Any? {
    fun billingKeyOf(response: PaymentEntity.Response): Any? = response.billingKey

    override fun invoke(response: PaymentEntity.Response): Any? {
        return billingKeyOf(response)
    }
}
