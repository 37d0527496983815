/*
 * Forwards only the isLoading flag of each incoming create state to the wrapped Boolean collector.
 */
package app.seltetia

import kotlinx.coroutines.flow.FlowCollector

class LoadingStateMapper(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<SelteTiaCreateState> {
    override suspend fun emit(value: SelteTiaCreateState) {
        collector.emit(value.isLoading)
    }
}
