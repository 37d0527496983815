/*
 * Narrows each create-screen state to its restricted-keywords dialog state for a downstream
 * collector.
 */
package app.seltetia

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the restricted keywords dialog state.
 */
class ReviewDateMapper(
    private val downstream: FlowCollector<RestrictedKeywordsState>
): FlowCollector<SelteTiaCreateState> {
    override suspend fun emit(value: SelteTiaCreateState) {
        // Suspends until the downstream collector has handled the dialog state.
        downstream.emit(value.restrictedKeywordsDialogState)
    }
}
