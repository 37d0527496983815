/*
 * Passes the viewState summary of each PaymentListState, which may be null, to a downstream
 * collector.
 */
package app.dialog3

import kotlinx.coroutines.flow.FlowCollector

class UnitMappingCollector(private val collector: FlowCollector<PaymentSummary?>) : FlowCollector<PaymentListState> {
    override suspend fun emit(value: PaymentListState) {
        collector.emit(value.viewState)
    }
}
