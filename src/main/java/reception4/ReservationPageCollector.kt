/*
 * Emits currentState, the KClass of the page state on screen, for each ReceptionState; the screen
 * compares it with page state classes.
 */
package reception4

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.FlowCollector

class ReservationPageCollector(
    private val collector: FlowCollector<KClass<*>>
) : FlowCollector<ReceptionState> {
    override suspend fun emit(value: ReceptionState) {
        collector.emit(value.currentState)
    }
}
