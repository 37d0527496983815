/*
 * Narrows each create-screen state to its selected SatisfactionType value.
 */
package app.seltetia

import com.valdevio.dallalia.shared.enumeration.SatisfactionType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the selected satisfaction type.
 */
class ReviewSatisfactionMapper(
    private val downstream: FlowCollector<SatisfactionType>
): FlowCollector<SelteTiaCreateState> {
    override suspend fun emit(value: SelteTiaCreateState) {
        // Forwards the value as-is, on every state, even when the selection has not changed.
        downstream.emit(value.satisfactionType)
    }
}
