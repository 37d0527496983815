/*
 * Implements ReceptionService2 by forwarding each call to ReceiptApi or ReceptionApi, converting
 * some responses with mapper extensions on the way. Only fetchReceptionStatus uses ReceptionApi;
 * every other method goes through ReceiptApi.
 */
package app.receipt2

import app.remote.api.ReceiptApi
import app.remote.api.ReceptionApi
import com.valdevio.dallalia.data.model.receipt.ReceiptTrafficData
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import app.coroutine.CoroutineRunner
import io.reactivex.rxjava3.core.Single
import receiptmapper.toReceiptResult
import reception2.ReceptionService2
import trafficmapper.toTrafficData

class ReceiptRepository(
    private val receiptService: ReceiptApi,
    private val receptionService: ReceptionApi
): ReceptionService2 {
    /**
     * The API response is converted with toReceiptResult before it is returned.
     */
    override suspend fun submitReceipt(request: ReceptionEntity.Request.Receipt) =
        receiptService.createReceipt(request).toReceiptResult()

    override suspend fun fetchReceptionStatus(
        tenantId: String,
        patientId: String
    ) = receptionService.getLorraLor(tenantId, patientId)

    override suspend fun submitBulkReceipts(request: ReceptionEntity.BulkRequest) =
        receiptService.createReceiptsBulk(request)

    override fun observeReceptions(
        receptionId: String,
        hospitalId: String
    ): Single<ReceiptTrafficData.Response> =
        receiptService.getReceiptTraffic(receptionId, hospitalId)
            .map { it.toTrafficData() }

    override suspend fun cancelReception(
        tenantId: String,
        receptionId: String
    ) = receiptService.getReceiptTreatment(tenantId, receptionId)

    override suspend fun fetchReceptionDetail(receptionId: String): Result<Unit>
        = CoroutineRunner.runCatchingSuspend {
        receiptService.retractReceipt(receptionId)
    }
}
