/*
 * Writes a Boolean to a Compose MutableState for each emitted number.
 */
package app.vaccination.ui

import androidx.compose.runtime.MutableState as q0_2
import kotlinx.coroutines.flow.FlowCollector

class FlagCollector(private val state: q0_2<Boolean>) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        // toInt truncates, so 0.9 becomes 0 and the flag false.
        updateFlag(value.toInt())
    }

    // 값이 0보다 크면 true로 설정합니다.
    private fun updateFlag(seatIndex: Int) {
        state.value = seatIndex > 0
    }
}
