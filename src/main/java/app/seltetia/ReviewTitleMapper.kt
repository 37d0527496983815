package app.seltetia

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the title of each state downstream.
 */
class ReviewTitleMapper(
    private val downstream: FlowCollector<String>
): FlowCollector<SelteTiaCreateState> {
    override suspend fun emit(value: SelteTiaCreateState) {
        // Emits every state's title, even when unchanged from the previous one.
        downstream.emit(value.title)
    }
}
