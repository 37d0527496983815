/*
 * Wraps an existing request so that it reports the replayed call as its call, while method, URL,
 * headers, content, attributes and context are read from the original on each access.
 */
package app.http.replay

import io.ktor.client.request.HttpRequest

class DelegatingHttpRequest(override val call: ReplayedHttpCall, private val origin: HttpRequest) : HttpRequest {
    override val method get() = origin.method
    override val content  get() = origin.content
    override val attributes  get() = origin.attributes
    override val coroutineContext  get() = origin.coroutineContext
    override val headers  get() = origin.headers
    override val url  get() = origin.url
}
