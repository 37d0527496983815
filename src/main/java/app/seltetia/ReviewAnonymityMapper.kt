package app.seltetia

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards whether a satisfaction type is selected.
 */
class ReviewAnonymityMapper(
    private val downstream: FlowCollector<Boolean>
): FlowCollector<SelteTiaCreateState> {
    override suspend fun emit(value: SelteTiaCreateState) {
        // Emits hasSatisfactionType on every state and forwards consecutive equal flags too.
        downstream.emit(value.hasSatisfactionType)
    }
}
