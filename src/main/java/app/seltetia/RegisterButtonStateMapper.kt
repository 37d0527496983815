/*
 * Reduces each create state to its register-button selection state and forwards it, suspending
 * until the wrapped collector returns.
 */
package app.seltetia

import app.designsystem.compose.SelectionState
import kotlinx.coroutines.flow.FlowCollector

class RegisterButtonStateMapper(
    private val collector: FlowCollector<SelectionState>
) : FlowCollector<SelteTiaCreateState> {
    override suspend fun emit(value: SelteTiaCreateState) {
        collector.emit(value.isRegisterButtonState)
    }
}
