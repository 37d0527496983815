/*
 * Pairs a fetched data source with its optional MIME type and a MemoryCachePolicy, and compares by
 * value.
 */
package app.image.fetch

import app.image.source.DataSource
import app.image.source.MemoryCachePolicy

class SourceResult(
    val source: DataSource,
    val mimeType: String?,
    val dataSource: MemoryCachePolicy
) : FetchResult() {
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is SourceResult) return false

        return this.source == other.source &&
                this.mimeType == other.mimeType &&
                this.dataSource == other.dataSource
    }

    /**
     * Uses the same three fields as equals, with 0 for a null mimeType, so equal results hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
