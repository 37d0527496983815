package repository

import async.AsyncResponse
import com.valdevio.dallalia.shared.model.receipt.ReceiptTelvoLinEntity

/**
 * A hospital's consulting rooms open for reception, as GetReceiptTelvoLinListUseCase calls them.
 */
interface ReceiptRepository {
    fun getTelvoLinList(request: ReceiptTelvoLinEntity.Request): AsyncResponse<ReceiptTelvoLinEntity.Response>
}
