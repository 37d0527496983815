// Stand-in backend (see BackendStandIn): the request wrapper, the route matching and the answer helpers
// that every endpoint group of the stand-in uses. Error answers take the app's error body shape
// (status, name, message, alertMessage, extensions{code, reason}).
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/** A request that a handler can't serve as sent (missing or malformed field); answered with 400. */
class BadRequest(message: String) : RuntimeException(message)

/** One request, with the state it is answered from. */
class ApiCall(val request: RecordedRequest, val state: BackendState) {
    val method: String = request.method ?: "GET"
    val url: HttpUrl? = request.requestUrl
    /** This server's own address (scheme://host:port), for the absolute addresses the app opens. */
    val origin: String = url?.let { "${it.scheme}://${it.host}:${it.port}" } ?: ""
    val path: String = url?.encodedPath ?: request.path?.substringBefore('?') ?: "/"
    val segments: List<String> = path.split('/').filter { it.isNotEmpty() }

    fun query(name: String): String? = url?.queryParameter(name)

    fun queryInt(name: String, default: Int): Int {
        val value = query(name) ?: return default
        return value.toIntOrNull() ?: throw BadRequest("$name must be a number")
    }

    val bodyText: String by lazy { request.body.clone().readUtf8() }

    /** The body as a JSON object; a missing or non-object body is a bad request. */
    fun body(): JsonObject {
        val element = runCatching { JsonParser.parseString(bodyText) }.getOrNull()
        if (element == null || !element.isJsonObject) throw BadRequest("A JSON object body is required")
        return element.asJsonObject
    }

    /** The token of an "Authorization: Bearer <token>" header. */
    val bearerToken: String?
        get() = request.getHeader("Authorization")
            ?.removePrefix("Bearer")
            ?.trim()
            ?.takeIf { it.isNotEmpty() && it != "null" }

    /** The signed-in user that the token names, or null. */
    val user: UserRecord?
        get() = state.userForToken(bearerToken)
}

fun JsonObject.string(name: String): String? =
    get(name)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }

fun JsonObject.requireString(name: String): String =
    string(name)?.takeIf { it.isNotBlank() } ?: throw BadRequest("$name is required")

fun JsonObject.boolean(name: String, default: Boolean): Boolean =
    get(name)?.takeIf { !it.isJsonNull }?.let { runCatching { it.asBoolean }.getOrNull() } ?: default

/** Something that may serve a request: null when the request is not one of its endpoints. */
fun interface EndpointGroup {
    fun answer(call: ApiCall): MockResponse?
}

/**
 * An endpoint group written as a list of routes: a method and a path pattern whose `{name}` segments
 * match any one segment and are handed to the handler.
 */
abstract class RouteGroup : EndpointGroup {
    private class Route(
        val method: String,
        val pattern: List<String>,
        val handler: (ApiCall, Map<String, String>) -> MockResponse
    )

    private val routes = mutableListOf<Route>()

    protected fun route(method: String, pattern: String, handler: (ApiCall, Map<String, String>) -> MockResponse) {
        routes += Route(method, pattern.split('/').filter { it.isNotEmpty() }, handler)
    }

    protected fun get(pattern: String, handler: (ApiCall, Map<String, String>) -> MockResponse) = route("GET", pattern, handler)
    protected fun post(pattern: String, handler: (ApiCall, Map<String, String>) -> MockResponse) = route("POST", pattern, handler)
    protected fun put(pattern: String, handler: (ApiCall, Map<String, String>) -> MockResponse) = route("PUT", pattern, handler)
    protected fun delete(pattern: String, handler: (ApiCall, Map<String, String>) -> MockResponse) = route("DELETE", pattern, handler)

    override fun answer(call: ApiCall): MockResponse? {
        for (route in routes) {
            if (route.method != call.method || route.pattern.size != call.segments.size) continue
            val params = HashMap<String, String>()
            var matched = true
            for ((i, part) in route.pattern.withIndex()) {
                val actual = call.segments[i]
                if (part.startsWith("{") && part.endsWith("}")) {
                    params[part.substring(1, part.length - 1)] = java.net.URLDecoder.decode(actual, "UTF-8")
                } else if (part != actual) {
                    matched = false
                    break
                }
            }
            if (matched) return route.handler(call, params)
        }
        return null
    }
}

object Answers {
    /** Nulls are written, so that strict readers find every field of the app's models. */
    val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

    fun json(body: Any, status: Int = 200): MockResponse =
        MockResponse()
            .setResponseCode(status)
            .setHeader("Content-Type", "application/json; charset=utf-8")
            .setBody(gson.toJson(body))

    /** A success without a body (the app's Completable, Unit and Response<Unit> calls). */
    fun empty(status: Int = 200): MockResponse =
        MockResponse().setResponseCode(status).setHeader("Content-Length", "0")

    /** The app's error envelope {error: {status, name, message, alertMessage, extensions}} (its APIError). */
    fun error(status: Int, name: String, message: String, code: String? = null, alertMessage: String? = null): MockResponse =
        json(
            linkedMapOf(
                "error" to linkedMapOf(
                    "status" to status,
                    "name" to name,
                    "message" to message,
                    "alertMessage" to alertMessage,
                    "extensions" to code?.let { linkedMapOf("code" to it, "reason" to message) }
                )
            ),
            status
        )

    fun unauthorized(): MockResponse = error(401, "Unauthorized", "A valid access token is required", "UNAUTHORIZED")

    fun notFound(what: String): MockResponse = error(404, "NotFound", "$what not found", "NOT_FOUND")

    /** The paged list envelope {totalCount, skip, limit, items, serviceType} of the newer APIs. */
    fun page(items: List<Any?>, skip: Int, limit: Int, serviceType: List<String>? = null): Map<String, Any?> {
        val from = skip.coerceIn(0, items.size)
        val to = if (limit <= 0) items.size else (from + limit).coerceAtMost(items.size)
        return linkedMapOf(
            "totalCount" to items.size,
            "skip" to skip,
            "limit" to limit,
            "items" to items.subList(from, to),
            "serviceType" to serviceType
        )
    }

    /**
     * The list envelope of the older services and CDN files: items plus serviceType, hospitalPatientNotice,
     * type, shuffle, message and the paging numbers (skip, limit, totalCount, holiday, select).
     */
    fun result(
        items: List<Any?>,
        skip: Int = 0,
        limit: Int = 0,
        type: String? = null,
        shuffle: Boolean = false
    ): Map<String, Any?> {
        val from = skip.coerceIn(0, items.size)
        val to = if (limit <= 0) items.size else (from + limit).coerceAtMost(items.size)
        return linkedMapOf(
            "items" to items.subList(from, to),
            "serviceType" to null,
            "hospitalPatientNotice" to null,
            "type" to type,
            "shuffle" to shuffle,
            "message" to null,
            "skip" to skip,
            "limit" to limit,
            "totalCount" to items.size,
            "holiday" to false,
            "select" to null
        )
    }
}
