/*
 * OkHttp interceptor that writes a readable trace of each call to Logger2: the request line, body
 * headers, other headers with Authorization masked, and a pretty-printed JSON body, then the
 * response status, elapsed time, headers and body text. The request trace is logged before the
 * call proceeds. The response body is fully buffered and read only from clones, so callers can
 * still consume it. Bodies with a non-identity Content-Encoding, or whose opening bytes look
 * binary to isPlaintext, are left out. A failure while proceeding is logged and rethrown
 * unchanged.
 */
package com.valdevio.dallalia.presentation.common.network

import logging.Logger2
import okhttp3.Connection
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http.promisesBody
import okio.Buffer
import okio.BufferedSource
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

class CustomHttpLoggingInterceptor : Interceptor {
    companion object {
        /**
         * Used when a body has no Content-Type, or its Content-Type has no charset parameter.
         */
        private val UTF8: Charset = Charset.forName("UTF-8")
        /**
         * Copies at most the first 64 bytes into a separate buffer so the caller's buffer is not
         * consumed, then decodes up to 16 code points. A NUL byte makes the result false, while
         * tab or newline pass as whitespace. An EOFException while decoding also counts as binary.
         */
        internal fun isPlaintext(buffer: Buffer): Boolean {
            try {
                val prefix = Buffer()
                val byteCount = if (buffer.size < 64L) buffer.size else 64L
                buffer.copyTo(prefix, 0, byteCount)
                for (i in 0..15) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (e: EOFException) {
                return false
            }
        }
    }

    /**
     * True for any Content-Encoding other than identity, matched case-insensitively; for example
     * gzip gives true and a missing header gives false.
     */
    private fun bodyEncoded(headers: Headers): Boolean {
        val contentEncoding: String? = headers["Content-Encoding"]
        return (contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true))
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val requestBody: RequestBody? = request.body
        val connection: Connection? = chain.connection()
        // A null connection falls back to HTTP/1.1 in the logged request line.
        val protocol: Protocol = connection?.protocol() ?: Protocol.HTTP_1_1
        val requestLine = "--> " + request.method + ' ' + request.url + ' ' + protocol
        val requestStringBuilder = StringBuilder()
        requestStringBuilder.append(requestLine)
        requestStringBuilder.append("\n")
        if (requestBody != null) {
            // request body (if available)
            if (requestBody.contentType() != null) {
                requestStringBuilder.append("Content-Type: " + requestBody.contentType())
                requestStringBuilder.append("\n")
            }
            // A content length of -1 means unknown, so the line is skipped.
            if (requestBody.contentLength().toInt() != -1) {
                requestStringBuilder.append("Content-Length: " + requestBody.contentLength())
                requestStringBuilder.append("\n")
            }
        }
        val requestHeaders = request.headers
        var i = 0
        val count = requestHeaders.size
        // Walks headers by index, which keeps repeated header names and their order.
        while (i < count) {
            val name = requestHeaders.name(i)

            // Skip headers from the request body as they are explicitly logged above.
            if (!"Content-Type".equals(name, ignoreCase = true) && !"Content-Length".equals(name, ignoreCase = true)) {
                // Keep the auth token out of the log
                val value = if ("Authorization".equals(name, ignoreCase = true)) "██" else requestHeaders.value(i)
                requestStringBuilder.append("$name: $value")
                requestStringBuilder.append("\n")
            }
            i++
        }
        if (requestBody == null) {
            requestStringBuilder.append("--> END ${request.method}")
            requestStringBuilder.append("\n")
        } else if (bodyEncoded(request.headers)) {
            requestStringBuilder.append("--> END ${request.method} (encoded body omitted)")
            requestStringBuilder.append("\n")
        } else {
            val buffer = Buffer()
            // Copies the body into a local buffer for logging; the request passed to proceed still
            // carries its own body.
            requestBody.writeTo(buffer)
            var charset: Charset? = UTF8
            val contentType: MediaType? = requestBody.contentType()
            if (contentType != null) {
                // Returns the media type's charset, or UTF-8 when it names none.
                charset = contentType.charset(UTF8)
            }
            requestStringBuilder.append("")
            requestStringBuilder.append("\n")
            if (isPlaintext(buffer)) {
                if (charset != null) {
                    // A trimmed body that starts with neither { nor [ adds no text, only the END
                    // line.
                    val trimmedString: String = buffer.readString(charset).trim()
                    // An object body may hold arrays, an array body objects: the first character says which.
                    if (trimmedString.startsWith("{")) {
                        // toString(2) indents nested JSON by two spaces per level.
                        requestStringBuilder.append(JSONObject(trimmedString).toString(2))
                    } else if (trimmedString.startsWith("[")) {
                        requestStringBuilder.append(JSONArray(trimmedString).toString(2))
                    }
                }
                requestStringBuilder.append("\n")
                requestStringBuilder.append("--> END ${request.method} (${requestBody.contentLength()}-byte body)")
            } else {
                requestStringBuilder.append("--> END ${request.method} (binary ${requestBody.contentLength()}-byte body omitted)")
            }
        }
        Logger2.logBuilder(requestStringBuilder)

        // The timing covers only the network call, not the request logging above.
        val startNs = System.nanoTime()
        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            // Logged and then rethrown, so the caller sees the original exception.
            Logger2.logError("<-- HTTP FAILED: $e")
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        val responseBody: ResponseBody = response!!.body!!
        val contentLength: Long = responseBody.contentLength()
        val responseStringBuilder = StringBuilder()
        responseStringBuilder.append("<-- ${response.code} ${response.message} ${response.request.url} (${tookMs}ms)")
        responseStringBuilder.append("\n")
        val headers = response.headers
        var j = 0
        val headerCount = headers.size
        while (j < headerCount) {
            responseStringBuilder.append("${headers.name(j)}: ${headers.value(j)}")
            responseStringBuilder.append("\n")
            j++
        }
        // OkHttp reports no body for cases such as HEAD requests and 204 or 304 responses.
        if (!response!!.promisesBody()) {
            Logger2.logBuilder(
                responseStringBuilder
                    .append("<-- END HTTP")
                    .append("\n")
            )
        } else if (bodyEncoded(response!!.headers)) {
            Logger2.logBuilder(
                responseStringBuilder
                    .append("<-- END HTTP (encoded body omitted)")
                    .append("\n")
            )
        } else {
            val source: BufferedSource = responseBody.source()
            // Pulls the whole body into the source's buffer without consuming it, so downstream
            // code can still read it.
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            // The size in the binary message below is the number of bytes buffered, not the
            // Content-Length header.
            val buffer: Buffer = source.buffer
            var charset: Charset? = UTF8
            val contentType: MediaType? = responseBody.contentType()
            if (contentType != null) {
                charset = contentType.charset(UTF8)
            }
            if (!isPlaintext(buffer)) {
                Logger2.logBuilder(
                    responseStringBuilder.append("")
                        .append("\n")
                        .append("<-- END HTTP (binary ${buffer.size}-byte body omitted)")
                        .append("\n")
                )
                // Returns early because a binary body has nothing more to log.
                return response
            }
            // Status and headers go out as one entry, with the body text logged after it as a
            // separate entry.
            Logger2.logBuilder(responseStringBuilder)
            // Only a length of exactly 0 skips the body; an unknown length of -1 is still logged.
            // The buffer is cloned so reading the text does not drain the body.
            if (contentLength != 0L && charset != null) {
                try {
                    Logger2.logMessage(buffer.clone().readString(charset))
                } catch (e: JSONException) {
                    Logger2.logError(buffer.clone().readString(charset))
                }
            }
        }
        return response
    }
}
