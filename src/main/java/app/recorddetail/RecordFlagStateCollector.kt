/*
 * Wraps a Boolean collector and passes only each Detail's isVisibleOrderingChanged flag to it, one
 * emission per Detail.
 */
package app.recorddetail

import app.reception.detail.ReceptionDetail.Detail
import kotlinx.coroutines.flow.FlowCollector

class RecordFlagStateCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Detail> {
    override suspend fun emit(value: Detail) {
        collector.emit(value.isVisibleOrderingChanged)
    }
}
