/*
 * Passes on only the isLoading flag of each PaymentListState to a Boolean collector.
 */
package app.dialog3

import kotlinx.coroutines.flow.FlowCollector

class BooleanMappingCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<PaymentListState> {
    override suspend fun emit(value: PaymentListState) {
        collector.emit(value.isLoading)
    }
}
