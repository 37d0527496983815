/*
 * Passes each PaymentListState's showEditNickNameDialog value, null included, to a collector of
 * edit-nickname dialogs.
 */
package app.dialog3

import kotlinx.coroutines.flow.FlowCollector

class SubStateMappingCollector(private val collector: FlowCollector<PaymentListState.EditNickNameDialog?>) : FlowCollector<PaymentListState> {
    override suspend fun emit(value: PaymentListState) {
        collector.emit(value.showEditNickNameDialog)
    }
}
