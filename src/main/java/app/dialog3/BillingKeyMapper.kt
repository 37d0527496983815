/*
 * Same shape as the lookup: a function object that returns the response's billingKey, with invoke
 * delegating to billingKeyOf.
 */
package app.dialog3

import com.valdevio.dallalia.shared.model.reception.payment.PaymentEntity

private object BillingKeyMapper : (PaymentEntity.Response) -> Any? {
    fun billingKeyOf(response: PaymentEntity.Response): Any? = response.billingKey

    override fun invoke(response: PaymentEntity.Response): Any? {
        return billingKeyOf(response)
    }
}
