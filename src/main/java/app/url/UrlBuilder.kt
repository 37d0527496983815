/*
 * Builds request URLs by appending path and query segments in order to a base string. It then
 * always adds fixed platform and app version queries.
 */
package app.url

import android.net.Uri
import android.net.UrlQuerySanitizer

object UrlBuilder {

    private fun appendPath(builder: StringBuilder?, p: String): StringBuilder? {
        when {
            // An empty builder is returned untouched, so no path is added.
            builder.isNullOrEmpty() -> return builder
            // Avoids doubling the slash when the text already ends with one.
            builder.last().toString() == "/" -> builder.append(p)
            else -> builder.append("/$p")
        }
        return builder
    }

    private fun appendQuery(builder: StringBuilder, key: String, value: String): StringBuilder {
        when {
            // The first query starts with "?" and later ones with "&"; keys and values are
            // appended as given.
            builder.contains("?") -> builder.append("&$key=$value")
            else -> builder.append("?$key=$value")
        }
        return builder
    }

    fun build(url: String, vararg endPoint: UrlSegment) = StringBuilder(url).also { builder ->
        endPoint.forEach {
            when(it) {
                is UrlSegment.Path -> appendPath(builder, it.path)
                is UrlSegment.Query -> appendQuery(builder, it.key, it.value)
            }
        }
        appendQuery(builder, "platform", "android")
        appendQuery(builder, "appVersion", "10.29.2")
    }.toString()

    /**
     * Copies each query parameter of the given uri onto the given base url.
     */
    fun withQueryParams(uri: Uri, url: String) = UrlQuerySanitizer(uri.toString())
        .parameterList.map { UrlSegment.Query(it.mParameter, it.mValue) }
        .toTypedArray().let { build(url, *it) }
}
