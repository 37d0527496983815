/*
 * Forwards each Detail's stateMessage downstream and turns a null message into an empty string.
 */
package app.recorddetail

import app.reception.detail.ReceptionDetail.Detail
import kotlinx.coroutines.flow.FlowCollector

class RecordNullableTextCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Detail> {
    override suspend fun emit(value: Detail) {
        collector.emit(value.stateMessage ?: "")
    }
}
