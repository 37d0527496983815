/*
 * Collector that truncates each Number to an Int and dispatches it to the view model as
 * ScreenEvent.OnScrolled; for example 3.9 becomes index 3.
 */
package pharmacy.detail

import kotlinx.coroutines.flow.FlowCollector

class IndexSelectionCollector(
    private val handler: TransitViewModel
) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        sendIndex(value.toInt())
    }

    suspend fun sendIndex(index: Int) {
        handler.dispatch(ScreenEvent.OnScrolled(index))
    }
}
