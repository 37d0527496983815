/*
 * Passes each PaymentListState's showDeleteDialog value, null included, to a collector of delete
 * dialogs.
 */
package app.dialog3

import kotlinx.coroutines.flow.FlowCollector

class ItemMappingCollector(private val collector: FlowCollector<PaymentListState.DeleteDialog?>) : FlowCollector<PaymentListState> {
    override suspend fun emit(value: PaymentListState) {
        collector.emit(value.showDeleteDialog)
    }
}
