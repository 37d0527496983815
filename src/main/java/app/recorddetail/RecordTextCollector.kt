/*
 * Forwards each Detail's stateText to the wrapped String collector, one emission per Detail.
 */
package app.recorddetail

import app.reception.detail.ReceptionDetail.Detail
import kotlinx.coroutines.flow.FlowCollector

class RecordTextCollector(private val collector: FlowCollector<String>) : FlowCollector<Detail> {
    override suspend fun emit(value: Detail) {
        collector.emit(value.stateText)
    }
}
