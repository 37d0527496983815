/*
 * Converts an auth response into navigation by emitting NaviToDravaVan with the response's bearer
 * token and a fixed false second argument.
 */
package app.account.link

import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import kotlinx.coroutines.flow.FlowCollector

class TokenEventCollector(
    private val collector: FlowCollector<LinkedAccountContract.Effect>
) {
    suspend fun collectResponse(response: DdocdocAuthToken.Response) {
        collector.emit(
            LinkedAccountContract.Effect.NaviToDravaVan(response.getBearerToken(), false)
        )
    }
}
