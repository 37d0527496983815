/*
 * Wraps a Boolean flow collector and emits only each Detail's isExistReceptionResult flag
 * downstream.
 */
package app.recorddetail

import app.reception.detail.ReceptionDetail.Detail
import kotlinx.coroutines.flow.FlowCollector

class RecordFlagCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Detail> {
    override suspend fun emit(value: Detail) {
        collector.emit(value.isExistReceptionResult)
    }
}
