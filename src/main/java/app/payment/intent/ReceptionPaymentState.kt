/*
 * Holds the reception payment list and derives everything else from it: the current selection, the
 * Payment-only items, and the step that gates proceeding.
 */
package app.payment.intent

import com.valdevio.dallalia.domain.handler.reception.ReceptionEffect as ReceptionStep
import com.valdevio.dallalia.shared.model.reception.payment.ListItem
import com.valdevio.dallalia.shared.model.reception.payment.WrappingPayment

data class ReceptionPaymentState(
    val paymentList: List<ListItem<WrappingPayment>>? = null
) {
    /**
     * Null when the list is null or nothing is Selected; otherwise the first Selected item's data.
     */
    val selectedPayment: WrappingPayment? get() = paymentList?.filterIsInstance<ListItem.Selected<WrappingPayment>>()?.map { it.data }?.firstOrNull()
    val paymentItems: List<ListItem<WrappingPayment>>? get() = paymentList?.filter { it.data is WrappingPayment.Payment }
    /**
     * Cleared whenever any item is selected, else Idle.
     */
    val step: ReceptionStep get() = if (selectedPayment != null) ReceptionStep.Cleared else ReceptionStep.Idle
}
