/*
 * Wraps payment responses as ListItem entries for display lists. Each wrapped item starts as
 * UnSelected, and the input order is kept.
 */
package com.valdevio.dallalia.shared.model.reception.payment

object PaymentWrapper {
    fun wrappingPaymentInPaymentList(
        result: List<PaymentEntity.Response>,
    ): List<ListItem<WrappingPayment.Payment>> {
        val ret = arrayListOf<ListItem<WrappingPayment.Payment>>()
        result.forEach {
            ret.add(ListItem.UnSelected(WrappingPayment.Payment(it)))
        }
        return ret
    }

    fun wrappingPaymentInReception(
        result: List<PaymentEntity.Response>,
        isContact: Boolean
    ): List<ListItem<WrappingPayment>> {
        val ret = arrayListOf<ListItem<WrappingPayment>>()
        result.forEach {
            ret.add(ListItem.UnSelected(WrappingPayment.Payment(it)))
        }
        // With two payments and isContact true, the result has three items, and the last one is
        // Direct.
        if(isContact) {
            ret.add(ListItem.UnSelected(WrappingPayment.Direct()))
        }
        return ret
    }
}
