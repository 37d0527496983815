/*
 * Adapts ReceptionService2 to the ReceiptApi contract by forwarding each call to the service. Some
 * untyped results are cast to data-layer response types and converted to domain entities through
 * mapper extensions. The suspend methods return once the service call completes. getReceiptList
 * stays reactive and maps each emission through ReceiptTrafficMapper.
 */
package app.reception.repository2

import app.remote.ReceiptApi
import com.valdevio.dallalia.data.model.receipt.ReceiptTrafficData
import com.valdevio.dallalia.data.model.reception.receipt.ReceiptData
import com.valdevio.dallalia.domain.entity.receipt.ReceiptTrafficEntity
import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import data.mapper.toReceiptEntity
import data.mapper.toReceiptTrafficEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import reception2.ReceptionService2

class ReceiptRepository(
    private val receiptDataSource: ReceptionService2,
) : ReceiptApi {

    override suspend fun submitReceipt(receipt: ReceptionEntity.Request.Receipt): Any {
        // The cast runs before mapping, so any other return type throws ClassCastException here
        // rather than inside toReceiptEntity.
        return (receiptDataSource.submitReceipt(receipt) as ReceiptData.Response).toReceiptEntity()
    }

    override suspend fun getReceiptDetail(receiptId: String, hospitalId: String): Any? {
        return receiptDataSource.fetchReceptionStatus(receiptId, hospitalId)
    }

    override suspend fun submitBulkReceipts(request: ReceptionEntity.BulkRequest): Any? {
        return receiptDataSource.submitBulkReceipts(request)
    }

    override fun getReceiptList(
        receptionId: String,
        hospitalId: String
    ): Single<ReceiptTrafficEntity.Response> {
        // Generic arguments are erased, so this cast checks only that the value is a Single. A
        // wrong element type would surface when map applies the mapper to an emitted item.
        return (receiptDataSource.observeReceptions(receptionId, hospitalId) as Single<ReceiptTrafficData.Response>)
            .map(ReceiptTrafficMapper)
    }

    override suspend fun registerTelvoLin(request: TelvoLinEntity.Request): Any? {
        return receiptDataSource.cancelReception(
            request.hospitalId,
            request.way
        )
    }

    override suspend fun deleteReceipt(receiptId: String): Result<Any> {
        return receiptDataSource.fetchReceptionDetail(receiptId) as Result<Any>
    }

    /**
     * A stateless singleton handed to RxJava's map, so every emitted response is converted by the
     * toReceiptTrafficEntity extension.
     */
    private object ReceiptTrafficMapper : Function<ReceiptTrafficData.Response, ReceiptTrafficEntity.Response> {
        override fun apply(t: ReceiptTrafficData.Response): ReceiptTrafficEntity.Response {
            return t.toReceiptTrafficEntity()
        }
    }
}
