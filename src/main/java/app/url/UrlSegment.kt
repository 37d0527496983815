/*
 * Describes one URL piece: a path step, or a query key and value pair.
 */
package app.url

sealed class UrlSegment {
    data class Path(val path: String) : UrlSegment()
    data class Query(val key: String, val value: String) : UrlSegment()
}
