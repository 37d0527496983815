/*
 * Presents a response whose body comes from an in-memory byte array, while status, headers,
 * protocol version and timestamps are copied from the original response.
 */
package app.http.replay

import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.Job

@OptIn(io.ktor.util.InternalAPI::class)
class BufferedHttpResponse(
    override val call: ReplayedHttpCall,
    body: ByteArray,
    origin: HttpResponse,
) : HttpResponse() {
    private val job = Job()
    override val requestTime: GMTDate = origin.requestTime
    override val responseTime: GMTDate = origin.responseTime
    override val version: HttpProtocolVersion = origin.version
    override val status: HttpStatusCode = origin.status
    override val headers: Headers = origin.headers
    /**
     * Reading this channel consumes it, so repeated reads go through
     * ReplayedHttpCall.getResponseContent, which builds a fresh channel each time.
     */
    override val content: ByteReadChannel = ByteReadChannel(body)
    /**
     * Adding job replaces the original context's Job element, so this response runs under its own
     * Job.
     */
    override val coroutineContext = origin.coroutineContext + job
}
