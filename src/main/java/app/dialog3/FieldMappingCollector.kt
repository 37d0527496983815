/*
 * Passes each PaymentListState's showMessageDialog value, null included, to a collector of message
 * dialogs.
 */
package app.dialog3

import kotlinx.coroutines.flow.FlowCollector

class FieldMappingCollector(private val collector: FlowCollector<PaymentListState.SimpleMessageDialog?>) : FlowCollector<PaymentListState> {
    override suspend fun emit(value: PaymentListState) {
        collector.emit(value.showMessageDialog)
    }
}
