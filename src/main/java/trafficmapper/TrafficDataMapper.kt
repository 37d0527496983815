package trafficmapper

import com.valdevio.dallalia.data.model.receipt.ReceiptTrafficData
import com.valdevio.dallalia.data.model.receipt.state.ReceiptTrafficTypeData
import com.valdevio.dallalia.remote.network.model.response.receipt.ReceiptTrafficResponse

/**
 * The state is matched to ReceiptTrafficTypeData by constant name (GREEN, YELLOW, RED).
 */
fun ReceiptTrafficResponse.toTrafficData(): ReceiptTrafficData.Response = ReceiptTrafficData.Response(
    waitingConfirm = waitingConfirm,
    state = ReceiptTrafficTypeData.valueOf(state),
    message = message,
)
