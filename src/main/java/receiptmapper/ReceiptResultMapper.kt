package receiptmapper

import com.valdevio.dallalia.data.model.reception.receipt.ReceiptData
import com.valdevio.dallalia.remote.network.model.reception.receipt.ReceiptRemote

/**
 * The created receipt's id is all that the response carries.
 */
fun ReceiptRemote.Response.toReceiptResult(): ReceiptData.Response = ReceiptData.Response(id = _id)
