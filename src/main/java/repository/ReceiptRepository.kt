package repository

import kotlinx.coroutines.flow.Flow
import com.valdevio.dallalia.shared.model.receipt.ReceiptTelvoLinEntity

/**
 * A hospital's consulting rooms open for reception, as GetReceiptTelvoLinListUseCase calls them.
 */
interface ReceiptRepository {
    fun getTelvoLinList(request: ReceiptTelvoLinEntity.Request): Flow<ReceiptTelvoLinEntity.Response>
}
