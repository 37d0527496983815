package app.seltetia

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards whether the exit confirmation dialog is shown.
 */
class ReviewRatingFlagMapper(
    private val downstream: FlowCollector<Boolean>
): FlowCollector<SelteTiaCreateState> {
    override suspend fun emit(value: SelteTiaCreateState) {
        // Forwards the exit-dialog flag for every state, repeats included, without filtering.
        downstream.emit(value.isShowConfirmExitDialog)
    }
}
