package app.vaccination.ui

import kotlinx.coroutines.flow.FlowCollector
import q1.d_2

class ChildDateEmitterWrapper(
    private val collector: FlowCollector<d_2>
) : FlowCollector<VaccinationListMutate.State> {

    override suspend fun emit(value: VaccinationListMutate.State) {
        // Forwards userBirthDateMonth unchanged, once for each incoming state.
        collector.emit(value.userBirthDateMonth)
    }
}
