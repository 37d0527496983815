/*
 * Adapts a collector of Booleans so it receives only each emitted State's isLoading flag.
 */
package app.vaccination.ui

import kotlinx.coroutines.flow.FlowCollector

class ChildBooleanEmitterWrapper(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<VaccinationInquiryContract.State> {

    override suspend fun emit(value: VaccinationInquiryContract.State) {
        collector.emit(value.isLoading)
    }
}
