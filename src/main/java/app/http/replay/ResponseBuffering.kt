package app.http.replay

import io.ktor.client.call.HttpClientCall
import io.ktor.utils.io.core.readBytes

// Reads the whole response body into memory and returns a call that replays it.
@OptIn(io.ktor.util.InternalAPI::class)
suspend fun HttpClientCall.readBufferedResponse(): HttpClientCall = ReplayedHttpCall(
    client = client,
    request = request,
    response = response,
    responseBody = response.content.readRemaining().readBytes()
)
