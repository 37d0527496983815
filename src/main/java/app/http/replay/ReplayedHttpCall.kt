package app.http.replay

import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.request.HttpRequest
import io.ktor.client.statement.HttpResponse
import io.ktor.utils.io.ByteReadChannel

class ReplayedHttpCall(
    client: HttpClient,
    request: HttpRequest,
    response: HttpResponse,
    val responseBody: ByteArray,
) : HttpClientCall(client) {

    init {
        // Both are wrapped so their call points back to this replayed call, not the original one.
        this.request = DelegatingHttpRequest(this, request)
        this.response = BufferedHttpResponse(this, responseBody, response)
    }

    // The body is held in memory, so it may be received more than once.
    override val allowDoubleReceive: Boolean = true

    /**
     * Each read gets a fresh channel over the same bytes.
     */
    override suspend fun getResponseContent(): ByteReadChannel = ByteReadChannel(responseBody)
}
