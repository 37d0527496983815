package app.seltetia

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards whether the register success dialog is shown.
 */
class ReviewBooleanFlagMapper(
    private val downstream: FlowCollector<Boolean>
): FlowCollector<SelteTiaCreateState> {
    override suspend fun emit(value: SelteTiaCreateState) {
        // Forwards the register-success flag for every state, repeats included, without filtering.
        downstream.emit(value.isShowRegisterSuccessDialog)
    }
}
