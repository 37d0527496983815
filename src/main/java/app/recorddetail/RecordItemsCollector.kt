/*
 * Wraps a flow collector so that each emitted Detail forwards only its receptionDetailGuide,
 * suspending until the wrapped collector returns.
 */
package app.recorddetail

import app.reception.detail.ReceptionDetail.Detail
import app.reception.detail.ReceptionDetail.Detail.ReceptionDetailGuide
import kotlinx.coroutines.flow.FlowCollector

class RecordItemsCollector(private val collector: FlowCollector<ReceptionDetailGuide>) :
    FlowCollector<Detail> {
    override suspend fun emit(value: Detail) {
        collector.emit(value.receptionDetailGuide)
    }
}
