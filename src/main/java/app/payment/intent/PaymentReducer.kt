/*
 * Computes the next reception payment state from each payment event by copying, never mutating,
 * the previous state. A fresh payment list result is wrapped and merged so that a newly added
 * payment becomes the single selection. Lookup by billing key and direct item selection both go
 * through markSelected, which rewrites every item as Selected or UnSelected.
 */
package app.payment.intent

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.reception.payment.ListItem
import com.valdevio.dallalia.shared.model.reception.payment.PaymentEntity
import com.valdevio.dallalia.shared.model.reception.payment.PaymentWrapper
import com.valdevio.dallalia.shared.model.reception.payment.WrappingPayment

class PaymentReducer {

    fun reduce(state: ReceptionPaymentState, event: PaymentState): ReceptionPaymentState = when (event) {
        // Initialized resets to the default state, whose list is null.
        PaymentState.Initialized -> ReceptionPaymentState()
        is PaymentState.OnResultPaymentList -> {
            // Any non-success result leaves the state unchanged.
            when (val result = event.result) {
                is UiState.Success -> {
                    val list = PaymentWrapper.wrappingPaymentInReception(
                        result.data as List<PaymentEntity.Response>, event.isContact
                    )
                    val payments = list.filter { it.data is WrappingPayment.Payment }
                    // When the new list has no Payment entries, or the old list was null or empty,
                    // the wrapped list is taken as is, keeping whatever selection it carries.
                    if (payments.isEmpty()) {
                        state.copy(paymentList = list)
                    } else {
                        val current = state.paymentList
                        if (current.isNullOrEmpty()) {
                            state.copy(paymentList = list)
                        } else {
                            // 새로 추가된 payment 1개만 선택되도록 처리
                            val added = list.map { it.data }.subtract(current.map { it.data }.toSet()).firstOrNull()
                            // Added is the first data value missing from the old list. For
                            // example, old {A, B} and new {A, B, C} select only C. If nothing is
                            // new, added is null and the list is kept unmarked.
                            state.copy(paymentList = markSelected(added, list))
                        }
                    }
                }
                else -> state
            }
        }
        is PaymentState.OnResultFindPayment -> {
            // If no item matches, target is null and markSelected returns the current list
            // unchanged.
            val target = findPaymentByBillingKey(state.paymentList, event.billingKey)
            state.copy(paymentList = markSelected(target, state.paymentList))
        }
        is PaymentState.SelectPaymentItem -> {
            state.copy(paymentList = markSelected(event.item, state.paymentList))
        }
        else -> state
    }

    fun findPaymentByBillingKey(
        list: List<ListItem<WrappingPayment>>?,
        billingKey: String?
    ): WrappingPayment? {
        // A non-empty billing key searches only Payment entries by key. A null or empty key
        // instead returns the first Direct entry, or null if there is none.
        return if (!billingKey.isNullOrEmpty()) list?.map { it.data }
            ?.filterIsInstance<WrappingPayment.Payment>()
            ?.find { payment -> payment.item.billingKey == billingKey }
        else list?.find { it.data is WrappingPayment.Direct }?.data
    }

    fun markSelected(payment: WrappingPayment?, list: List<ListItem<WrappingPayment>>?): List<ListItem<WrappingPayment>>? {
        // A null payment keeps the existing selection flags. Otherwise every item whose data
        // equals payment becomes Selected, so equal duplicates would all be selected.
        payment ?: return list
        return list?.map {
            if (it.data == payment) ListItem.Selected(it.data)
            else ListItem.UnSelected(it.data)
        }
    }
}
